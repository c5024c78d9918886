/*
 * Records events in the T_SYSLOG table. Each public entry point fixes a log type and level 0. log
 * builds one INSERT with quoted, escaped text, and intoDB runs it. The connection is a static
 * field shared by all callers and is reopened only when it is null or closed. The statement is
 * created for each batch and closed after it. Every failure is printed to standard error and
 * swallowed, so callers never get an exception and a failed record is not retried.
 */
package com.welvebex.common.log;

import com.welvebex.common.db.ThemisConnectionFactory;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.dom4j.DocumentException;

public class ThemisLog {

	private static Connection conn = null;
	private static Statement stmt = null;

	public static final int PORTCTRL = 1;
	public static final int SYSLOG = 2;
	public static final int USERLOG = 3;

	/**
	 * Returns before running anything if the connection or the statement cannot be obtained. A
	 * statement that fails is printed and the loop goes on, so one bad row does not stop the rest
	 * of the list.
	 */
	private static void intoDB(ArrayList sqls) {

		try {
			if (conn == null || conn.isClosed()) {
				conn = ThemisConnectionFactory.getConnection("themis");
				conn.setAutoCommit(true);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		} catch (DocumentException e) {
			e.printStackTrace();
			return;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}

		for (int i = 0; i < sqls.size(); i++) {
			// Each statement is echoed to standard output with its index, e.g. "SQL[0]:{insert
			// ...}", before it runs.
			System.out.println("SQL[" + i + "]:{" + sqls.get(i) + "}");
			try {
				stmt.executeUpdate(sqls.get(i).toString());

			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		try {
			conn.commit();

		} catch (SQLException e2) {
			e2.printStackTrace();
		} finally {
			// Closing and nulling the static statement means the next call creates a fresh one,
			// while the connection stays open for reuse.
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
		}
	}

	// 转义SQL字符串字面量中的单引号
	private static String escape(String value) {
		// Doubles each single quote, so "it's" becomes "it''s" inside the literal. A null value is
		// passed on as null, and the concatenation in log then writes the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * logid comes from the database sequence seq_syslogid and recordTime from sysdate, both on the
	 * server. The numeric type and level go in unquoted.
	 */
	private static void log(int logType, String user, int logLevel,
			String content) {
		ArrayList list = new ArrayList();

		list.add("insert into T_SYSLOG("
				+ "logid,recordTime,logType,username,loglevel,content"
				+ ") values(" + "seq_syslogid.nextval " + "," + "sysdate "
				+ ","
				+ logType
				+ ","
				+ "'"
				+ escape(user)
				+ "'"
				+ ","
				+ logLevel
				+ ","
				+ "'"
				+ escape(content)
				+ "'"
				+ ")"

		);

		intoDB(list);
	}

	public static void portlog(String user, String content) {
		log(ThemisLog.PORTCTRL, user, 0, content);
	}

	public static void syslog(String content) {
		// Passes a fixed user value for system events.
		log(ThemisLog.SYSLOG, "\u03f5\u0373", 0, content);
	}

	public static void userlog(String user, String content) {
		log(ThemisLog.USERLOG, user, 0, content);
	}

	public static void main(String[] args) {

		log(ThemisLog.PORTCTRL, "demo_user", 1, "testtesttest!");
	}

}
