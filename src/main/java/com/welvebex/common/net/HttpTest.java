/*
 * Checks a URL by sending one HTTP GET with Commons HttpClient 3. The status, body and elapsed
 * time are recorded in a Properties object that each call replaces. test and test(url) both
 * delegate to get; test(url) overwrites the stored url first. A return of 0 means a response
 * arrived, whatever its status. A return of 1 means an HttpException or IOException.
 */
package com.welvebex.common.net;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * URL可达性测试
 * 
 * 连通性测试test()返回值: 0：请求完成 1：请求异常
 */
public class HttpTest extends NetTest {
	private Properties properties = null;
	private Logger logger = Logger.getLogger(HttpTest.class);
	private String url = null;

	public Properties getResult() {
		return properties;

	}

	public HttpTest(String url) {
		this.url = url;
	}

	private int get() {
		int ret = 1;
		HttpClient httpClient = new HttpClient();
		GetMethod method = new GetMethod(url);
		// The default retry handler retries failed requests, so the measured time can include
		// several attempts.
		method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		properties = new Properties();
		try {
			long time = System.currentTimeMillis();
			int statuscode = httpClient.executeMethod(method);
			time = System.currentTimeMillis() - time;
			
			properties.setProperty("responseTime", String.valueOf(time));
			properties.setProperty("statuscode", String.valueOf(statuscode));			
			String output = null;
			
			// A non-200 status such as 404 still returns 0. statustext then reads "Method failed:
			// " plus the status line, while a 200 gives just the reason text, such as "OK".
			if (statuscode != HttpStatus.SC_OK) { 
				output = "Method failed: " + method.getStatusLine();
			} else {
				output = method.getStatusText();
			}
			properties.setProperty("statustext", output); 
			// The whole body is read into memory and decoded with the platform default charset.
			properties.setProperty("output", new String(method.getResponseBody()));
			// ret becomes 0 only after the body is read. If reading the body fails, the call
			// returns 1 even though statuscode was already stored.
			ret = 0;
			properties.setProperty("errorinfo", "It is OK!");
		} catch (HttpException e) {
			properties.setProperty("errorinfo", "org.apache.commons.httpclient.HttpException: "
					+ e.getMessage() + "\n" + "please check your input url");
			logger.info("org.apache.commons.httpclient.HttpException: "
					+ e.getMessage() + "\n" + "please check your input url");
		} catch (IOException e) {
			properties.setProperty("errorinfo", "java.io.IOException: "
					+ e.getMessage());
			logger.info("java.io.IOException: " + e.getMessage());
		} finally { 
			// Releasing in finally returns the connection on both the success and the exception
			// paths.
			method.releaseConnection();
		}
		// errorcode is written on every path, while responseTime, statuscode, statustext and
		// output exist only after a response.
		properties.setProperty("errorcode", String.valueOf(ret));
		return ret;
	}

	private int get(String url) {
		this.url = url;
		return get();
	}

	public static void main(String[] args) {
		PropertyConfigurator.configure("conf/log.property");
		HttpTest test = new HttpTest("https://eopen.microsoft.com/");
		test.get();
		test.getResult().list(System.out);
		System.out.println(test.getResult().getProperty("output"));
		System.out.println(test.getResult().getProperty("errorinfo"));
	}
	public int test(){
		return get();
	}
	public int test(String url){
		return get(url);
	}
}
