/*
 * Sends each kind of mail SendMail offers to a GreenMail SMTP server on loopback and inspects what
 * arrives. start must run before mail, since mail reads the server's port, and stop shuts the
 * server down after every test. parts flattens a received message into text, so one contains check
 * covers both body and attachments.
 */
package com.welvebex.common.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.commons.mail.EmailException;
import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SendMailTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GreenMail server;

	private void start(int port) {
		// Port 0 lets GreenMail pick a free port; setUser registers the account SendMail logs in
		// with.
		server = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		server.start();
		server.setUser("from@test.example", "from", "secret");
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	private SendMail mail(String text) {
		return new SendMail("127.0.0.1", server.getSmtp().getPort(), "to@test.example", "To",
				"from@test.example", "From", "from", "secret", "Subject one", text);
	}

	private MimeMessage received() {
		MimeMessage[] messages = server.getReceivedMessages();
		// Exactly one message must arrive; more would mean a mail was sent twice.
		assertEquals(1, messages.length);
		return messages[0];
	}

	/** the text of every part, and the decoded file name of every attachment */
	private static String parts(Part part) throws Exception {
		// Multipart content recurses, and each part ends in a bar; a leaf gives name=body if it
		// has a file name, else just its trimmed body. A text part see file plus an attachment
		// holding attached gives see file|name=attached|.
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mp.getCount(); i++) {
				sb.append(parts(mp.getBodyPart(i))).append('|');
			}
			return sb.toString();
		}
		// decodeText undoes the MIME encoding a non-ASCII file name may be sent in, so the Chinese
		// name compares as plain text.
		String name = part.getFileName() == null ? "" : MimeUtility.decodeText(part.getFileName()) + "=";
		return name + GreenMailUtil.getBody(part).trim();
	}

	private File attachment() throws Exception {
		File f = tmp.newFile("report.txt");
		Files.write(f.toPath(), "attached".getBytes());
		return f;
	}

	@Test
	public void plainText() throws Exception {
		start(0);
		assertTrue(mail("hello \u4f60\u597d").sendSimpleMail());
		MimeMessage m = received();
		assertEquals("Subject one", m.getSubject());
		assertEquals("to@test.example", m.getAllRecipients()[0].toString().replaceAll(".*<|>", ""));
		assertEquals("hello \u4f60\u597d", m.getContent().toString().trim());
	}

	@Test
	public void html() throws Exception {
		start(0);
		mail("<b>bold</b>").sendHtmlMail();
		assertTrue(parts(received()).contains("<b>bold</b>"));
	}

	@Test
	public void fileAttachmentWithAChineseName() throws Exception {
		start(0);
		mail("see file").sendAttatchmentMail(attachment().getPath(), "a report", "\u62a5\u544a.txt");
		String parts = parts(received());
		assertTrue(parts, parts.contains("see file|\u62a5\u544a.txt=attached|"));
	}

	@Test
	public void urlAttachment() throws Exception {
		start(0);
		mail("see url").sendAttachmentWithUrl(attachment().toURI().toURL(), "a report", "r.txt");
		assertTrue(parts(received()).contains("see url|r.txt=attached|"));
	}

	@Test
	public void htmlWithAttachment() throws Exception {
		start(0);
		mail("<i>see</i>").sendHtmlMailWithAttatchment(attachment().getPath(), "a report", "r.txt");
		String parts = parts(received());
		assertTrue(parts, parts.contains("<i>see</i>") && parts.contains("r.txt=attached|"));
	}

	@Test(expected = EmailException.class)
	public void closedPortRaisesEmailException() throws Exception {
		// Binding port 0 and closing it yields a port nothing listens on, so the connection is
		// refused.
		ServerSocket s = new ServerSocket(0);
		s.close();
		new SendMail("127.0.0.1", s.getLocalPort(), "to@test.example", "To", "from@test.example", "From",
				"from", "secret", "s", "t").sendSimpleMail();
	}

	/** main takes no port: it needs a server on port 25, which only a privileged user may open */
	@Test
	public void mainSendsFourMails() throws Exception {
		// Port 25 usually needs a privileged user; if the server cannot start, Assume skips the
		// test instead of failing it.
		try {
			start(25);
		} catch (RuntimeException e) {
			Assume.assumeNoException(e);
		}
		SendMail.main(new String[] { "127.0.0.1", "to@test.example", "To", "from@test.example", "From",
				"from", "secret", "Main subject", attachment().getPath() });
		MimeMessage[] messages = server.getReceivedMessages();
		assertEquals(4, messages.length);
		// main sends four mails; the first carries the subject argument as its text, and the
		// fourth carries the file given last as an attachment.
		assertEquals("Main subject", messages[0].getContent().toString().trim());
		assertTrue(parts(messages[3]).contains("report.txt=attached"));
	}
}
