/*
 * Writes port, system and user log rows through ThemisLog into the themis database and reads them
 * back by content; a second test runs ThemisLog's main in a child JVM against a database that
 * cannot be opened.
 */
package com.welvebex.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvebex.common.db.ThemisConnectionFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThemisLogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns username/logType/loglevel for each matching row, each ended by a semicolon, adding
	 * no time when recordTime is null; one port row for alice gives alice/1/0;.
	 */
	private String row(String content) throws Exception {
		Connection conn = ThemisConnectionFactory.getConnection("themis");
		try {
			PreparedStatement ps = conn.prepareStatement(
					"select username, logType, loglevel, recordTime from T_SYSLOG where content = ?");
			ps.setString(1, content);
			ResultSet rs = ps.executeQuery();
			StringBuilder sb = new StringBuilder();
			while (rs.next()) {
				sb.append(rs.getString(1)).append('/').append(rs.getInt(2)).append('/').append(rs.getInt(3))
						.append(rs.getTimestamp(4) == null ? " no time" : "").append(';');
			}
			return sb.toString();
		} finally {
			conn.close();
		}
	}

	@Test
	public void writesPortSystemAndUserRows() throws Exception {
		// The nanosecond tag keeps content unique, so rows from earlier runs never match.
		String tag = String.valueOf(System.nanoTime());
		ThemisLog.portlog("alice", "port " + tag);
		ThemisLog.syslog("sys " + tag);
		// Apostrophes check that the user and the content are stored exactly as given.
		ThemisLog.userlog("bob's", "it's user " + tag);
		assertEquals("alice/1/0;", row("port " + tag));
		// syslog takes no user, so the row carries the fixed name expected here; types 1, 2 and 3
		// mark port, system and user rows.
		assertEquals("\u03f5\u0373/2/0;", row("sys " + tag));
		assertEquals("bob's/3/0;", row("it's user " + tag));
	}

	@Test
	public void anUnreachableDatabaseIsReportedInItsOwnJvm() throws Exception {
		File conf = tmp.newFolder("conf");
		// IFEXISTS=TRUE makes H2 refuse to create the missing ./none/themis database, so every
		// connection fails; exit 0 and no NullPointerException mean the failure is reported rather
		// than crashing main.
		Files.write(new File(conf, "Connection.xml").toPath(), ("<connections><connection name='themis'>"
				+ "<username>u</username><password>p</password><dburl>jdbc:h2:./none/themis;IFEXISTS=TRUE</dburl>"
				+ "<driver>org.h2.Driver</driver></connection></connections>").getBytes("UTF-8"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ThemisLog.class.getName())
				.directory(tmp.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(out, 0, p.waitFor());
		assertFalse(out, out.contains("NullPointerException"));
	}
}
