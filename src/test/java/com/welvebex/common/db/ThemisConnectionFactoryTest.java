/*
 * Checks that ThemisConnectionFactory hands out a working connection for the name themis and null
 * for an unknown name, and that its main, run in a fresh JVM, reads a conf/Connection.xml written
 * by EncryTools.directWrite.
 */
package com.welvebex.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvebex.common.encrypt.EncryTools;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThemisConnectionFactoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void connectsByNameFromTheShippedFile() throws Exception {
		Connection conn = ThemisConnectionFactory.getConnection("themis");
		try {
			ResultSet rs = conn.createStatement().executeQuery("select count(*) from T_SYSLOG");
			assertTrue(rs.next());
		} finally {
			conn.close();
		}
		assertNull(ThemisConnectionFactory.getConnection("nosuchname"));
	}

	@Test
	public void readsAnEncryptedConnectionFileInItsOwnJvm() throws Exception {
		File plain = tmp.newFile("Connection.xml");
		Files.write(plain.toPath(), ("<connections><connection name='themis'><username>enc</username>"
				+ "<password>p</password><dburl>jdbc:h2:mem:enc</dburl><driver>org.h2.Driver</driver>"
				+ "</connection></connections>").getBytes("UTF-8"));
		File conf = tmp.newFolder("conf");
		EncryTools.directWrite(plain.getPath(), conf + "/Connection.xml");
		// Decoding as ISO-8859-1 maps every byte to one char, so this check cannot trip on bad
		// byte sequences, and the missing word shows the file is not stored as plain text.
		assertFalse(new String(Files.readAllBytes(new File(conf, "Connection.xml").toPath()), "ISO-8859-1")
				.contains("connection"));

		// The child runs with the temp folder as working directory, so a relative
		// conf/Connection.xml resolves to the file just written, and it uses this JVM's own
		// classpath.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ThemisConnectionFactory.class.getName())
				.directory(tmp.getRoot()).redirectErrorStream(true).start();
		// Output is drained before waitFor so the child never blocks on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, p.waitFor());
		assertTrue(out, out.contains("Connecting as enc at jdbc:h2:mem:enc"));
		assertFalse(out, out.contains("Exception"));
	}
}
