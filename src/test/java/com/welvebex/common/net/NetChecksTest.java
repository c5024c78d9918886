/*
 * Runs each network check class against a local server or a target that must fail, then reads the
 * code returned by test and the result Properties: result as true or false, output, and for HTTP
 * also statuscode and errorinfo. Local servers use ports picked at start and are stopped in
 * finally.
 */
package com.welvebex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class NetChecksTest {
	/**
	 * Names under the reserved .invalid domain never resolve, so lookups fail without network
	 * access.
	 */
	private static final String NOHOST = "nohost.invalid";

	/**
	 * Binds port 0 and closes it, giving a port that nothing listens on right afterwards, so
	 * connects are refused.
	 */
	private static int closedPort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	private static void assertResult(NetTest t, boolean result, String output) {
		Properties p = t.getResult();
		// result is stored as the string true or false.
		assertEquals(String.valueOf(result), p.getProperty("result"));
		assertTrue(p.getProperty("output"), p.getProperty("output").contains(output));
	}

	@Test
	public void ping() {
		Ping ping = new Ping("localhost");
		assertEquals(0, ping.test());
		// 64 bytes from is the reply line the system ping prints.
		assertResult(ping, true, "64 bytes from");
		assertNotEquals(0, ping.test(NOHOST));
		assertResult(ping, false, NOHOST);
	}

	@Test
	public void tracert() throws Exception {
		TracertIt t = new TracertIt("localhost");
		assertEquals(0, t.test());
		assertResult(t, true, "127.0.0.1");
		assertEquals(1, t.test(NOHOST));
		assertResult(t, false, NOHOST);
	}

	@Test
	public void http() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", exchange -> {
			byte[] body = "hello".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			HttpTest http = new HttpTest(base + "/ok");
			assertEquals(0, http.test());
			assertEquals("hello", http.getResult().getProperty("output"));
			// A 404 still counts as a completed request with code 0; the status is kept in
			// statuscode.
			assertEquals(0, http.test(base + "/missing"));
			assertEquals("404", http.getResult().getProperty("statuscode"));
		} finally {
			server.stop(0);
		}
		HttpTest closed = new HttpTest("http://127.0.0.1:" + closedPort() + "/");
		// Here nothing answers, so there is no response at all and the code is 1.
		assertEquals(1, closed.test());
		assertTrue(closed.getResult().getProperty("errorinfo").startsWith("java.io.IOException"));
	}

	@Test
	public void database() throws Exception {
		// An H2 in-memory database named check, which exists only while some connection to it
		// stays open.
		DBConnectionTest db = new DBConnectionTest("sa", "", "jdbc:h2:mem:check", "org.h2.Driver");
		assertEquals(0, db.test());
		assertResult(db, true, "OK");
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:check", "sa", "");
		try {
			// Counts the sessions seen by this second connection to the same database.
			ResultSet rs = conn.createStatement().executeQuery("select count(*) from information_schema.sessions");
			rs.next();
			assertEquals("the checked connection is left open", 1, rs.getInt(1));
		} finally {
			conn.close();
		}
		// The codes separate the failures: 1 when the driver class is missing, 2 when the URL gets
		// an SQLException.
		assertEquals(1, db.test("sa", "", "jdbc:h2:mem:check", "no.such.Driver"));
		assertResult(db, false, "ClassNotFoundException");
		assertEquals(2, db.test("sa", "", "jdbc:nosuch:x", "org.h2.Driver"));
		assertResult(db, false, "SQLException");
	}

	@Test
	public void ftp() throws Exception {
		FakeFtpServer server = new FakeFtpServer();
		// Port 0 lets the fake server choose; getServerControlPort reads the real port after
		// start.
		server.setServerControlPort(0);
		server.start();
		try {
			FtpTest ftp = new FtpTest();
			assertEquals(0, ftp.test("127.0.0.1", server.getServerControlPort()));
			// 220 is the greeting line FTP and SMTP servers send on connect.
			assertResult(ftp, true, "220");
			assertEquals(1, ftp.test("127.0.0.1", closedPort()));
			assertResult(ftp, false, "Connection refused");
		} finally {
			server.stop();
		}
	}

	@Test
	public void smtp() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		mail.start();
		try {
			SmtpTest smtp = new SmtpTest();
			assertEquals(0, smtp.test("127.0.0.1", mail.getSmtp().getPort()));
			assertResult(smtp, true, "220");
			assertEquals(1, smtp.test("127.0.0.1", closedPort()));
			assertResult(smtp, false, "Connection refused");
		} finally {
			mail.stop();
		}
	}

	@Test
	public void snmp() throws Exception {
		// A one-shot SNMP agent on a loopback UDP port: it answers only community public, echoing
		// the request with its first variable set to 4200 time ticks.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		Snmp agent = new Snmp(transport);
		agent.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> e) {
				if (!"public".equals(new String(e.getSecurityName()))) {
					return;
				}
				PDU response = (PDU) e.getPDU().clone();
				response.setType(PDU.RESPONSE);
				// TimeTicks count hundredths of a second, so 4200 prints as 0:00:42.00.
				response.get(0).setVariable(new TimeTicks(4200));
				try {
					e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
							e.getSecurityName(), e.getSecurityLevel(), response, e.getMaxSizeResponsePDU(),
							e.getStateReference(), new StatusInformation());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		agent.listen();
		try {
			int port = transport.getListenAddress().getPort();
			Snmptest snmp = new Snmptest("127.0.0.1", port, "public");
			assertEquals(0, snmp.test());
			assertResult(snmp, true, "0:00:42.00");
			// The agent ignores private, so no response arrives, the check fails with code 1, and
			// its output shows null.
			assertEquals(1, snmp.test("127.0.0.1", port, "private"));
			assertResult(snmp, false, "null");
		} finally {
			agent.close();
		}
	}
}
