/*
 * Starts a TLS server socket configured from conf/themis.property before each test and closes it
 * afterwards; clients built from the same file must receive the server's message, while a client
 * with no key of its own must be refused. The other tests check the file's client-cert default and
 * that the keystore's key pair matches.
 */
package com.welvebex.common.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TlsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private CommunicationParameter p;
	private ServerSocket server;

	@Before
	public void startServer() throws Exception {
		p = new CommunicationParameter("conf/themis.property");
		// Port 0 picks a free port; the factory is built from the keystore, alias and trust store
		// named in the property file.
		server = SSLUtil.getServerSocketFactory(p.getType(), p.getKeystore(), p.getKeystore_pass(),
				p.getAlias(), p.getMain_pass(), p.getTrustKeyStore(), p.getTrustKey()).createServerSocket(0);
		((SSLServerSocket) server).setNeedClientAuth(p.getNeedClientCert());
		// Accepts forever, handing each socket to a TestServerThread; closing the server in
		// stopServer makes accept throw, which ends the loop.
		Thread accept = new Thread() {
			public void run() {
				try {
					while (true) {
						new TestServerThread(server.accept()).start();
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		// A daemon thread cannot keep the JVM alive.
		accept.setDaemon(true);
		accept.start();
	}

	@After
	public void stopServer() throws IOException {
		server.close();
	}

	private String readFrom(Socket socket) throws IOException {
		try {
			// readUTF reads one length-prefixed string; the socket is closed whether or not that
			// succeeds.
			return new DataInputStream(socket.getInputStream()).readUTF();
		} finally {
			socket.close();
		}
	}

	@Test
	public void clientWithTheShippedKeyReadsTheServersMessage() throws Exception {
		// Without required client certificates, the refusal test below would prove nothing.
		assertTrue(p.getNeedClientCert());
		Socket socket = SSLUtil.getSocketFactory(p.getType(), p.getKeystore(), p.getKeystore_pass(),
				p.getAlias(), p.getMain_pass(), p.getTrustKeyStore(), p.getTrustKey())
				.createSocket("localhost", server.getLocalPort());
		assertEquals("One coin to you. Here you are, baby.", readFrom(socket));
	}

	@Test
	public void clientWithoutAKeyIsRefused() throws Exception {
		// The trust store lets this client accept the server, but ctx.init gets no key managers,
		// so it cannot present a certificate and the handshake or the read fails.
		KeyStore trust = KeyStore.getInstance("JKS");
		trust.load(new FileInputStream(p.getTrustKeyStore()), p.getTrustKey().toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(trust);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, tmf.getTrustManagers(), null);
		try {
			readFrom(ctx.getSocketFactory().createSocket("localhost", server.getLocalPort()));
			fail("a client without a certificate was served");
		} catch (IOException expected) {
		}
	}

	@Test
	public void aFileWithoutTheClientCertSettingNeedsNoClientCert() throws Exception {
		File conf = tmp.newFile("client.property");
		// Only the type is set, so the absent client-cert setting must read as false.
		Files.write(conf.toPath(), "com.welvebex.connection.type=TLS\n".getBytes());
		assertFalse(new CommunicationParameter(conf.getPath()).getNeedClientCert());
	}

	@Test
	public void certCommonReadsTheKeystore() throws Exception {
		RSAPrivateKey priv = (RSAPrivateKey) CertCommon.getPrivateKey(p.getAlias(), p.getMain_pass(),
				p.getKeystore(), p.getKeystore_pass());
		RSAPublicKey pub = (RSAPublicKey) CertCommon.getPublicKey(p.getAlias(), p.getKeystore(), p.getKeystore_pass());
		assertEquals(pub.getModulus(), priv.getModulus());
		// Encrypting 2 with the public exponent and decrypting with the private one returns 2 only
		// if the keys form one pair.
		assertEquals(BigInteger.valueOf(2), BigInteger.valueOf(2).modPow(pub.getPublicExponent(), pub.getModulus())
				.modPow(priv.getPrivateExponent(), priv.getModulus()));
		// The subject must begin with CN=localhost, the host name the client connects to.
		assertTrue(CertCommon.getCertificate(p.getAlias(), p.getKeystore(), p.getKeystore_pass())
				.getSubjectX500Principal().getName().startsWith("CN=localhost"));
	}
}
