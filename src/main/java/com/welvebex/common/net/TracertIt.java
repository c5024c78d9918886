package com.welvebex.common.net;

import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.ExecuteWatchdog;
import org.apache.tools.ant.taskdefs.PumpStreamHandler;
import com.welvebex.common.util.exception.UncompletedException;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * tracert 网络主机
 * 
 * 结果判定尚未实现：tracert()执行后总是抛出UncompletedException，test()返回1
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
		execute.setCommandline(new String[]{"tracert",host});
		long time = System.currentTimeMillis();
		int ret = 1;
		properties = new Properties();
		try {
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
		
		// 是否到达远程主机的判定尚未实现
		throw new UncompletedException();
	}

	private int tracert(String host) throws UncompletedException {
		this.host = host;
		return tracert();
	}
	
	private int tracert(String host, int timeout) throws UncompletedException {
		this.host = host;
		this.timeout = timeout;
		return tracert();
	}

	public Properties getResult() {
		return properties;
	}
	
	public static void main(String[] args) throws UncompletedException {
		TracertIt tracet = new TracertIt("bbs.example");
		int ret = tracet.tracert();
		System.out.println(tracet.host + " :" + ret);
		
		tracet.tracert("www4.unknownhostreale.com");
		System.out.println("www.unknownhost.com :" + ret);
	}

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
