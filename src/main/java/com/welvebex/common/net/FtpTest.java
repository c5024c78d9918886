package com.welvebex.common.net;

import java.util.Properties;

public class FtpTest extends NetTest {
	private Properties properties = null;
	public int test() {
		return 0;
	}
	public Properties getResult() {
		return properties;
	
	}
}
