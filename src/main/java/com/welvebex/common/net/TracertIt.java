/*
 * Traces the route to a host by running tracert on Windows or traceroute elsewhere through Ant's
 * Execute. A watchdog kills the process after timeout ms, and the output is captured in a buffer
 * reused by each call. A run counts as reaching the host only when the command exits 0 and the
 * last numbered hop line contains the host's resolved IP address; test then returns 0, otherwise
 * 1. Results go to a Properties object replaced on each call.
 */
package com.welvebex.common.net;

import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.ExecuteWatchdog;
import org.apache.tools.ant.taskdefs.PumpStreamHandler;
import org.apache.tools.ant.taskdefs.condition.Os;
import com.welvebex.common.util.exception.UncompletedException;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * tracert 网络主机 (Windows 用 tracert, Unix 用 traceroute)
 * 
 * 连通性测试test()返回值: 0：到达远程主机 1：未到达
 */

public class TracertIt extends NetTest {
	
	private String host = null;
	private int timeout = 30 * 1000;
	

	private ByteArrayOutputStream output = new ByteArrayOutputStream();
	
	private Properties properties = null;
	private Logger logger = Logger.getLogger(TracertIt.class);

    public TracertIt(String host){
    	this.host = host;
    	timeout = 30 * 1000;
    }
    
    public TracertIt(String host, int timeout){
    	this.host = host;
    	this.timeout = timeout;
    }

	private int tracert() throws UncompletedException {
		ExecuteWatchdog watchdog = new ExecuteWatchdog(timeout);
		output.reset();
		Execute execute = new Execute(new PumpStreamHandler(this.output),watchdog);	
		// The host is passed as its own argument and no shell is involved.
		execute.setCommandline(new String[]{Os.isFamily("windows") ? "tracert" : "traceroute",host});
		long time = System.currentTimeMillis();
		int ret = 1;
		properties = new Properties();
		try {
			// A leading '-' is rejected so it cannot be read as an option. As with any launch
			// failure, ret stays 1 and the catch only logs, so the properties are still filled
			// from whatever was captured.
			if (host != null && host.startsWith("-")) {
				throw new IllegalArgumentException("Invalid host: " + host);
			}
			ret = execute.execute(); 
		}catch (Exception e) {
			logger.info("Failed to tracert remote host: " + host + " . because of " +  e.getMessage());
		}
		time = System.currentTimeMillis() - time;
		properties.setProperty("responseTime", String.valueOf(time));
		String msg = this.output.toString();
		properties.setProperty("output", msg);	
		properties.setProperty("errorcode",String.valueOf(ret));
		
		// 命令正常结束, 且最后一跳的输出含有远程主机的地址, 即为到达
		boolean reached = false;
		// A nonzero exit code skips the hop check entirely, so result is false and 1 is returned.
		if (ret == 0) {
			String lastHop = "";
			// Hop lines are those whose trimmed text starts with digits and then whitespace, and
			// the last one wins. With lines "1 ...", "2 ..." and "12 ...", lastHop is the "12"
			// line; a header such as "traceroute to ..." starts with a letter and is skipped.
			String[] lines = msg.split("\\r?\\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].trim().matches("\\d+\\s.*")) {
					lastHop = lines[i];
				}
			}
			try {
				// The host is resolved again locally and compared as text. If resolution fails,
				// the error is logged and reached stays false.
				reached = lastHop.indexOf(InetAddress.getByName(host).getHostAddress()) != -1;
			} catch (Exception e) {
				logger.info("Failed to resolve remote host: " + host + " . because of " + e.getMessage());
			}
		}
		properties.setProperty("result", String.valueOf(reached));
		return reached ? 0 : 1;
	}

	private int tracert(String host) throws UncompletedException {
		this.host = host;
		return tracert();
	}
	
	/**
	 * Overwrites both host and timeout for this call and for later ones.
	 */
	private int tracert(String host, int timeout) throws UncompletedException {
		this.host = host;
		this.timeout = timeout;
		return tracert();
	}

	public Properties getResult() {
		return properties;
	}
	
	public static void main(String[] args) throws UncompletedException {
		TracertIt test = new TracertIt("bbs.example");
		int ret = test.tracert();
		System.out.println(test.host + " :" + ret);
		
		test.tracert("www4.unknownhostreale.com");
		System.out.println("www.unknownhost.com :" + ret);
	}

	/**
	 * Turns an UncompletedException into code 1 after printing it; the overloads let it propagate.
	 */
	@Override
	public int test() {
		try {
			return tracert();
		} catch (UncompletedException e) {
			e.printStackTrace();
			return 1;
		}
	}
	public int test(String host) throws UncompletedException{
		return tracert(host);
	}
	public int test(String host,int timeout) throws UncompletedException{
		return tracert(host,timeout);
	}

}
