package com.welvebex.common.log;

import static org.junit.Assert.assertEquals;

import com.welvebex.common.db.ThemisConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

public class ThemisLogTest {
	private String row(String content) throws Exception {
		Connection conn = ThemisConnectionFactory.getConnection("themis");
		try {
			PreparedStatement ps = conn.prepareStatement(
					"select username, loglevel, recordTime from T_SYSLOG where content = ?");
			ps.setString(1, content);
			ResultSet rs = ps.executeQuery();
			StringBuilder sb = new StringBuilder();
			while (rs.next()) {
				sb.append(rs.getString(1)).append('/').append(rs.getInt(2))
						.append(rs.getTimestamp(3) == null ? " no time" : "").append(';');
			}
			return sb.toString();
		} finally {
			conn.close();
		}
	}

	@Test
	public void writesPortSystemAndUserRows() throws Exception {
		String tag = String.valueOf(System.nanoTime());
		ThemisLog.portlog("alice", "port " + tag);
		ThemisLog.syslog("sys " + tag);
		ThemisLog.userlog("bob's", "it's user " + tag);
		assertEquals("alice/1;", row("port " + tag));
		assertEquals("\u03f5\u0373/2;", row("sys " + tag));
		assertEquals("bob's/3;", row("it's user " + tag));
	}
}
