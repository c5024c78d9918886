/*
 * Checks whether a database accepts a login. test loads the chosen JDBC driver class, opens one
 * connection with DriverManager, times only the getConnection call and closes the connection at
 * once. The outcome is returned as a code and is also stored in a Properties object that getResult
 * hands out. Each test call replaces that object, so getResult returns null before the first test.
 * Settings come from the constructor or from the four-argument test, which overwrites them before
 * it runs.
 */
package com.welvebex.common.net;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * DB连通性测试
 * 
 * 
 * 连通性测试test()返回值: 0:connection test OK
 */
public class DBConnectionTest extends NetTest {

	/**
	 * Driver class names for the fourth constructor argument; test hands the chosen one to
	 * Class.forName.
	 */
	public static final String DRIVERCLASS_MYSQL = "org.gjt.mm.mysql.Driver";
	public static final String DRIVERCLASS_ORACLE = "oracle.jdbc.driver.OracleDriver";
	public static final String DRIVERCLASS_DB2 = "Com.ibm.db2.jdbc.net.DB2Driver";
	public static final String DRIVERCLASS_POSTGRESQL = "org.postgresql.Driver";
	public static final String DRIVERCLASS_SYBASE = "com.sybase.jdbc2.jdbc.SybDriver";
	public static final String DRIVERCLASS_MSSQLSERVER = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String DRIVERCLASS_ODBC = "sun.jdbc.odbc.JdbcOdbcDriver";

	private String username = null;
	private String password = null;
	private String dburl = null;
	private String driverClass = null;
	private Properties properties = null;
	private Logger logger = Logger.getLogger(DBConnectionTest.class);

	public DBConnectionTest(String username, String password, String dburl,
			String driverClass) {
		this.username = username;
		this.password = password;
		this.dburl = dburl;
		this.driverClass = driverClass;
	}

	/**
	 * Returns 0 when connected, 1 when the driver class cannot be loaded, and 2 on an
	 * SQLException. output and result are set in every branch; errorcode and responseTime are set
	 * after the branches.
	 */
	public int test() {
		int ret = 0;
		properties = new Properties();
		String info = null;
		long time = 0;
		try {
			// Load the JDBC driver
			Class.forName(driverClass);
			// Create a connection to the database
			logger.debug("Connecting as " + username + " at " + dburl);
			time = System.currentTimeMillis();
			// Only connection setup is timed, not driver loading; e.g. a login that takes 120 ms
			// stores responseTime "120".
			Connection conn = DriverManager.getConnection(dburl, username, password);
			time = System.currentTimeMillis() - time;
			// An SQLException thrown by close also lands in the code-2 branch, even though the
			// connection was opened.
			conn.close();
			
			ret = 0;
			properties.setProperty("output", "OK");
			properties.setProperty("result", String.valueOf(true));
		} catch (java.lang.ClassNotFoundException e) {
			// java.lang.ClassNotFoundException
			info = ("java.lang.ClassNotFoundException: {" + e.getMessage() + "}");
			properties.setProperty("output", info);
			properties.setProperty("result", String.valueOf(false));
			logger.info(info);
			ret = 1;
		} catch (java.sql.SQLException e) {
			// java.sql.SQLException
			info = ("java.sql.SQLException: {" + e.getMessage() + "}");
			properties.setProperty("output", info); 
			properties.setProperty("result", String.valueOf(false));
			logger.info(info);
			ret = 2;
		}
		// When the driver class fails to load, time was never set, so responseTime is "0".
		properties.setProperty("errorcode", String.valueOf(ret));		
		properties.setProperty("responseTime", String.valueOf(time));
		return ret;
	}
	
	public Properties getResult() {
		return properties;
	}

	/**
	 * Overwrites all four fields, so later calls to plain test() reuse these values.
	 */
	public int test(String username, String password, 
			String dburl, String driverClass) {
		this.username = username;
		this.password = password;
		this.dburl = dburl;
		this.driverClass = driverClass;
		return test();
	}

	/**
	 * Configures log4j from a file in the working directory, runs one check and prints every
	 * result property.
	 */
	public static void main(String[] args) {
		PropertyConfigurator.configure("log.property");
		DBConnectionTest test = new DBConnectionTest("themis", "<password>",
				"jdbc:oracle:thin:@localhost:1521:themisdb",
				DBConnectionTest.DRIVERCLASS_ORACLE);
		test.test();
		Properties p = test.getResult();
		p.list(System.out);
	}
}
