/*
 * Checks an SMTP server by connecting with Commons Net and reading its greeting reply. It returns
 * 0 when the reply code is a positive completion (2xx) and 1 otherwise, and it stores the outcome
 * in a Properties object that each call replaces. Host and port are null and 25 until test(host,
 * port) sets them.
 */
package com.welvebex.common.net;

import java.util.Properties;

import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;
import org.apache.log4j.Logger;

/**
 * SMTP服务连通性测试: 读取服务器的欢迎应答
 * 
 * 连通性测试test()返回值: 0：应答为肯定完成 1：否定应答或连接异常
 */
public class SmtpTest extends NetTest{
	private Properties properties = null; 
	private Logger logger = Logger.getLogger(SmtpTest.class);
	// 未给主机时测试本机
	private String host = null;
	private int port = 25;

	public Properties getResult() {
		return properties;
	}

	public int test() {
		int ret = 1;
		String output = null;
		properties = new Properties();
		SMTPClient smtp = new SMTPClient();
		// The elapsed time covers connect, greeting and disconnect, or runs up to the failure.
		long time = System.currentTimeMillis();
		try {
			smtp.connect(host, port);
			output = smtp.getReplyString();
			if (SMTPReply.isPositiveCompletion(smtp.getReplyCode())) {
				ret = 0;
			}
			smtp.disconnect();
		} catch (Exception e) {
			// On any exception, ret stays 1 and output holds the class name and message, e.g.
			// "java.net.SocketTimeoutException: connect timed out".
			output = e.getClass().getName() + ": " + e.getMessage();
			logger.info("Failed to connect the smtp server " + host + ":" + port + " " + output);
		}
		time = System.currentTimeMillis() - time;
		properties.setProperty("errorcode", String.valueOf(ret));
		properties.setProperty("result", String.valueOf(ret == 0));
		properties.setProperty("responseTime", String.valueOf(time));
		properties.setProperty("output", output);
		return ret;
	}

	public int test(String host, int port) {
		this.host = host;
		this.port = port;
		return test();
	}

}
