package com.welvebex.common.net;

import java.util.Properties;

public class SmtpTest extends NetTest{
	private Properties properties = null; 

	public Properties getResult() {
		return properties;
	}

	public int test() {
		return 0;
	}

}
