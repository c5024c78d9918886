package com.welvebex.common.net;

import java.util.Properties;

/**
* 
* 网络连通性测试的抽象父类
* 
* 返回property包含信息: int errorcode: 0 为正常 Properties properties 包含信息: 1.result
* 测试结果, String 类型, true 或 false 2.responseTime 响应时间(ms), String 类型
* 3.output 运行输出结果, String 类型
* 
* 
*/

public abstract class NetTest{
	private Properties properties = null;
	public Properties getResult(){
		return properties;
	}
	public abstract int test();
}
