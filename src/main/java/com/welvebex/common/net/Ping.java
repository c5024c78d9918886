/*
 * Checks whether a host answers one echo request. ping runs the system ping command through Ant's
 * Execute, captures its output in an instance buffer and scans that text. The exit code of ping is
 * returned, while "result" reflects whether the output shows a reply line. A watchdog kills the
 * process after timeout ms, which defaults to 30000. The buffer and properties are reset on each
 * call, so concurrent calls on one instance overwrite each other.
 */
package com.welvebex.common.net;

import org.apache.tools.ant.taskdefs.condition.Os;
import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.ExecuteWatchdog;
import org.apache.tools.ant.taskdefs.PumpStreamHandler;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Ping主机和URL地址
 * 
 * 连通性测试test()返回值:
 *  0：Ping通
 * 非0：未Ping通
 */
public class Ping extends NetTest {
	private String host = null;
	private int timeout = 30 * 1000;
	private Properties properties = null;
	private Logger logger = Logger.getLogger(Ping.class);
	
	private ByteArrayOutputStream output = new ByteArrayOutputStream();

	/**
	 * Static and shared by all instances: each ping call rewrites it with the semicolon-joined
	 * command. It is used in log messages and, on other OS families, split on ';' as the command
	 * line.
	 */
	static String PING_CMD = "ping -n 1";
	static String ARP_CMD = "arp -a";
	static String NETSTAT_CMD = "netstat -rn";
	static String num_try = "1";

	public Ping(String host) {
		this(host, 30 * 1000);
	}

	public Ping(String host, int timeout) {
		this.host = host;
		this.timeout = timeout;
	}

	/**
	 * waitTime is in seconds, and any value of zero or less becomes 10.
	 */
	private int ping(int waitTime) {
		if (waitTime <= 0) {
			waitTime = 10;
		}
		ExecuteWatchdog watchdog = new ExecuteWatchdog(timeout);
		output.reset();
		Execute execute = new Execute(new PumpStreamHandler(this.output),
				watchdog);

		String[] cmd = null;
		if (Os.isFamily("windows")) {
			// Windows -w takes milliseconds, so 1 becomes 1000. The unix branch passes seconds as
			// the -w deadline.
			waitTime *= 1000;
			PING_CMD = "ping;-n;1;-w;" + waitTime + ";" + host;
			cmd = new String[] { "ping", "-n", "1", "-w", String.valueOf(waitTime), host };
		} else if (Os.isFamily("unix")) {
			PING_CMD = "ping;-c;1;-w;" + waitTime + ";" + host;
			cmd = new String[] { "ping", "-c", "1", "-w", String.valueOf(waitTime), host };
		}
		if (cmd != null) {
			execute.setCommandline(cmd);
		} else {
			execute.setCommandline(PING_CMD.split(";"));
		}
		long time = System.currentTimeMillis();
		int ret = 1;
		properties = new Properties();
		try {
			// A host starting with '-' is rejected before the process starts, so it cannot be read
			// as a ping option. The rejection goes through the same catch as a launch failure.
			if (host != null && host.startsWith("-")) {
				throw new IllegalArgumentException("Invalid host: " + host);
			}
			ret = execute.execute();
		} catch (Exception e) {
			logger.info("Failed to ping the " + this.host
					+ " with command " + PING_CMD + e.getMessage());
			watchdog = null;
			execute = null;
			properties.setProperty("result", String.valueOf(false));
			properties.setProperty("output", "Failed to ping the " + this.host
					+ " with command " + PING_CMD + e.getMessage());
			// Returns 1 with only result and output set; errorcode and responseTime are absent on
			// this path.
			return 1;
		}
		time = System.currentTimeMillis() - time;
		watchdog = null;
		execute = null;

		properties.setProperty("responseTime", String.valueOf(time));

		String msg = this.output.toString();
		properties.setProperty("output", msg);
		properties.setProperty("errorcode", String.valueOf(ret));
		boolean flag = false;
		
		// On Windows, a reply needs both "Reply from" and "bytes=" in the output. On unix and mac
		// it needs "64 bytes from", the reply line for the default packet size. Other families
		// always give false.
		if (Os.isFamily("windows")) {
			if (msg.indexOf("Reply from") != -1 && msg.indexOf("bytes=") != -1) {
				flag = true;
			}
		} else if (Os.isFamily("unix") || Os.isFamily("mac")) {
			if (msg.indexOf("64 bytes from") != -1) {
				flag = true;
			}
		} else {
			flag = false;
		}
		properties.setProperty("result", String.valueOf(flag));
		return ret;
	}

	private int ping(String host) {
		this.host = host;
		// A host-only call waits 1 second.
		return ping(1);
	}

	private int ping(String host, int waitTime) {
		this.host = host;
		return ping(waitTime);
	}

	public Properties getResult() {

		return properties;
	}

	public static void main(String[] args) {
		Ping ping = new Ping("bbs.example");
		System.out.println(System.currentTimeMillis());
		ping.ping(1);
		System.out.println(System.currentTimeMillis());
		Properties p = ping.getResult();
		p.list(System.out);
		System.out.println(p.getProperty("output"));
	}
	/**
	 * test() uses a 1-second wait on the host given to the constructor.
	 */
	public int test(){
		return ping(1);
	}
	public int test(String host){
		return ping(host);
	}
	public int test(String host, int waitTime){
		return ping(host,waitTime);
	}
}
