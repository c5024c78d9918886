/*
 * Sends mail through Apache Commons Email in four forms: plain text, plain text with a file or URL
 * attachment, HTML, and HTML with a file attachment. The constructors store the server, recipient,
 * sender, login and message text in fields and read a debug flag from conf/themis.property. Each
 * send method then builds a new email object from the current field values, so a setter called
 * between two sends affects the next one. A port of -1 leaves the library's default port in place.
 * Every send method returns true after sending or throws; none returns false.
 */
package com.welvebex.common.email;

import javax.mail.internet.MimeUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;
import org.apache.log4j.Logger;

/**
 * This class is to send email which is either plain text or HTML text with or
 * without attachment. It depends on org.apache.commons.mail, in which the
 * attachment encoding is not satisfied because it conflicts with the other part
 * of mail content encoding. The attachment name is therefore encoded with
 * javax.mail.internet.MimeUtility.
 */
public class SendMail {
	/**
	 * Used only to log a missing or unreadable property file in the constructors; the send paths
	 * never log.
	 */
	private Logger logger = Logger.getLogger(SendMail.class);
	/**
	 * Charset given to every email object before its subject and body are set.
	 */
	private static final String CHARSET = "GBK";
	/**
	 * Property key read by the constructors; only the value "true", in any letter case, turns on
	 * the library's debug output.
	 */
	private static final String PEMAILDEBUG = "com.welvebex.email.debug";
	/**
	 * Stays false when the property file is missing, unreadable or lacks the key.
	 */
	private boolean debug = false;
	/**
	 * Passed to setSSL on every send; the constructors without an isSSL or isSsl argument leave it
	 * false.
	 */
	private boolean ssl = false;

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}
	private String hostSMTP;
	/**
	 * -1 means no port was chosen: each send method then skips setSmtpPort. The constructors
	 * without a port argument leave it at -1.
	 */
	private int smtpPort = -1;
	private String toMailAddress;
	private String toMailUser;
	private String fromMailAddress;
	private String fromMailUser;
	private String fromUserName;
	private String fromUserPassword;
	private String mailSubject;
	private String mailMessage;
	/**
	 * The four attachment fields record the last attachment sent; each attachment send overwrites
	 * them from its arguments, and only those methods read them.
	 */
	private String attachmentPath;
	private String attachmentDescription;
	private String attachmentName;
	private URL attachmentUrl;

	/**
	 * @return Returns the attachmentDescription.
	 */
	public String getAttachmentDescription() {
		return attachmentDescription;
	}

	/**
	 * @param attachmentDescription
	 * The attachmentDescription to set.
	 */
	public void setAttachmentDescription(String attachmentDescription) {
		this.attachmentDescription = attachmentDescription;
	}

	/**
	 * @return Returns the attachmentName.
	 */
	public String getAttachmentName() {
		return attachmentName;
	}

	/**
	 * @param attachmentName
	 * The attachmentName to set.
	 */
	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	/**
	 * @return Returns the attachmentPath.
	 */
	public String getAttachmentPath() {
		return attachmentPath;
	}

	/**
	 * @param attachmentPath
	 * The attachmentPath to set.
	 */
	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}

	/**
	 * @return Returns the attachmentUrl.
	 */
	public URL getAttachmentUrl() {
		return attachmentUrl;
	}

	/**
	 * @param attachmentUrl
	 * The attachmentUrl to set.
	 */
	public void setAttachmentUrl(URL attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	/**
	 * @return Returns the fromMailAddress.
	 */
	public String getFromMailAddress() {
		return fromMailAddress;
	}

	/**
	 * @param fromMailAddress
	 * The fromMailAddress to set.
	 */
	public void setFromMailAddress(String fromMailAddress) {
		this.fromMailAddress = fromMailAddress;
	}

	/**
	 * @return Returns the fromMailUser.
	 */
	public String getFromMailUser() {
		return fromMailUser;
	}

	/**
	 * @param fromMailUser
	 * The fromMailUser to set.
	 */
	public void setFromMailUser(String fromMailUser) {
		this.fromMailUser = fromMailUser;
	}

	/**
	 * @return Returns the fromUserName.
	 */
	public String getFromUserName() {
		return fromUserName;
	}

	/**
	 * @param fromUserName
	 * The fromUserName to set.
	 */
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	/**
	 * @return Returns the fromUserPassword.
	 */
	public String getFromUserPassword() {
		return fromUserPassword;
	}

	/**
	 * @param fromUserPassword
	 * The fromUserPassword to set.
	 */
	public void setFromUserPassword(String fromUserPassword) {
		this.fromUserPassword = fromUserPassword;
	}

	/**
	 * @return Returns the hostSMTP.
	 */
	public String getHostSMTP() {
		return hostSMTP;
	}

	/**
	 * @param hostSMTP
	 * The hostSMTP to set.
	 */
	public void setHostSMTP(String hostSMTP) {
		this.hostSMTP = hostSMTP;
	}

	/**
	 * @return Returns the mailMessage.
	 */
	public String getMailMessage() {
		return mailMessage;
	}

	/**
	 * @param mailMessage
	 * The mailMessage to set.
	 */
	public void setMailMessage(String mailMessage) {
		this.mailMessage = mailMessage;
	}

	/**
	 * @return Returns the mailSubject.
	 */
	public String getMailSubject() {
		return mailSubject;
	}

	/**
	 * @param mailSubject
	 * The mailSubject to set.
	 */
	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	/**
	 * @return Returns the toMailAddress.
	 */
	public String getToMailAddress() {
		return toMailAddress;
	}

	/**
	 * @param toMailAddress
	 * The toMailAddress to set.
	 */
	public void setToMailAddress(String toMailAddress) {
		this.toMailAddress = toMailAddress;
	}

	/**
	 * @return Returns the toMailUser.
	 */
	public String getToMailUser() {
		return toMailUser;
	}

	/**
	 * @param toMailUser
	 * The toMailUser to set.
	 */
	public void setToMailUser(String toMailUser) {
		this.toMailUser = toMailUser;
	}

	/**
	 * @param hostSMTP
	 * @param toMailAddress
	 * @param toMailUser
	 * @param fromMailAddress
	 * @param fromMailUser
	 * @param fromUserName
	 * @param fromUserPassword
	 * @param mailSubject
	 * @param mailMessage
	 */
	public SendMail(String hostSMTP, String toMailAddress, String toMailUser,
			String fromMailAddress, String fromMailUser, String fromUserName,
			String fromUserPassword, String mailSubject, String mailMessage) {
		// Delegates with SSL off; the port stays -1.
		this(hostSMTP, toMailAddress, toMailUser, fromMailAddress, fromMailUser,
				fromUserName, fromUserPassword, mailSubject, mailMessage, false);
	}

	public SendMail(String hostSMTP, String toMailAddress, String toMailUser,
			String fromMailAddress, String fromMailUser, String fromUserName,
			String fromUserPassword, String mailSubject, String mailMessage,
			boolean isSSL) {
		this.hostSMTP = hostSMTP;
		this.toMailAddress = toMailAddress;
		this.toMailUser = toMailUser;
		this.fromMailAddress = fromMailAddress;
		this.fromMailUser = fromMailUser;
		this.fromUserName = fromUserName;
		this.fromUserPassword = fromUserPassword;
		this.mailSubject = mailSubject;
		this.mailMessage = mailMessage;
		this.ssl = isSSL;
		// The property path is relative to the working directory, and try-with-resources closes
		// the stream even when load fails.
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("conf/themis.property")) {
			p.load(in);
			System.out.println("debug or not ?"
					+ p.getProperty(PEMAILDEBUG));
			String debugValue = p.getProperty(PEMAILDEBUG);
			// The null check keeps an absent key from throwing: "TRUE" gives true, "yes" gives
			// false, and no entry gives false.
			debug = debugValue != null && debugValue.toLowerCase().equals("true");
			System.out.println("Debug is " + debug);
		} catch (FileNotFoundException e) {
			// A missing file is only logged, so the object is still built, with debug left false.
			logger.info("java.lang.FileNotFoundException: "
					+ e.getMessage());
		} catch (IOException e) {
			logger.info("java.io.IOException: " + e.getMessage());
		}
	}

	public SendMail(String hostSMTP, int port, String toMailAddress,
			String toMailUser, String fromMailAddress, String fromMailUser,
			String fromUserName, String fromUserPassword, String mailSubject,
			String mailMessage) {
		// Same as the constructor above, with an explicit port and SSL off.
		this(hostSMTP, port, toMailAddress, toMailUser, fromMailAddress,
				fromMailUser, fromUserName, fromUserPassword, mailSubject,
				mailMessage, false);
	}

	public SendMail(String hostSMTP, int port, String toMailAddress,
			String toMailUser, String fromMailAddress, String fromMailUser,
			String fromUserName, String fromUserPassword, String mailSubject,
			String mailMessage, boolean isSsl) {
		this.hostSMTP = hostSMTP;
		// Stored as given, so passing -1 here behaves like the constructors without a port.
		this.smtpPort = port;
		this.toMailAddress = toMailAddress;
		this.toMailUser = toMailUser;
		this.fromMailAddress = fromMailAddress;
		this.fromMailUser = fromMailUser;
		this.fromUserName = fromUserName;
		this.fromUserPassword = fromUserPassword;
		this.mailSubject = mailSubject;
		this.mailMessage = mailMessage;
		this.ssl = isSsl;
		Properties p = new Properties();
		// Reads the debug flag exactly as the constructor without a port does; change both
		// together.
		try (FileInputStream in = new FileInputStream("conf/themis.property")) {
			p.load(in);
			System.out.println("debug or not ?"
					+ p.getProperty(PEMAILDEBUG));
			String debugValue = p.getProperty(PEMAILDEBUG);
			debug = debugValue != null && debugValue.toLowerCase().equals("true");
			System.out.println("Debug is " + debug);
		} catch (FileNotFoundException e) {
			logger.info("java.lang.FileNotFoundException: "
					+ e.getMessage());
		} catch (IOException e) {
			logger.info("java.io.IOException: " + e.getMessage());
		}
	}

	/**
	 * This method sends a plain text email.
	 *
	 * @return true once the mail has been sent
	 * @throws EmailException
	 */
	public boolean sendSimpleMail() throws EmailException {
		// A new object per call means no recipients or content carry over from an earlier send.
		SimpleEmail email = new SimpleEmail();
		email.setDebug(this.debug);
                email.setSSL(this.ssl);
		email.setHostName(this.hostSMTP);
		// With the default -1, the library picks its own port; any other value, including 0, is
		// passed through.
		if (this.smtpPort != -1) {
			email.setSmtpPort(this.smtpPort);
		}
		// One recipient per message: the address plus its display name.
		email.addTo(this.toMailAddress, this.toMailUser);
		email.setFrom(this.fromMailAddress, this.fromMailUser);
		email.setCharset(CHARSET);
		email.setSubject(mailSubject);
		email.setMsg(mailMessage);
		// Login uses fromUserName and fromUserPassword, which are separate from the sender address
		// set above.
		email.setAuthentication(this.fromUserName, this.fromUserPassword);
		// The return below is reached only if send completes; a connection, login or address
		// failure surfaces as an EmailException.
		email.send();

		return true;

	}

	/**
	 * This method sends email with attachments.
	 *
	 * @param path
	 * @param description
	 * @param displayname
	 * @throws UnsupportedEncodingException
	 * @throws EmailException
	 */
	public boolean sendAttatchmentMail(String path, String description,
			String displayname) throws EmailException,
			UnsupportedEncodingException {
		// The fields are overwritten before the attachment is built, so the getters report this
		// attachment afterwards.
		this.attachmentPath = path;
		this.attachmentDescription = description;
		this.attachmentName = displayname;
		EmailAttachment attachment = new EmailAttachment();
		attachment.setPath(this.attachmentPath);
		// Marks the part as a separate attachment rather than content shown inline.
		attachment.setDisposition(EmailAttachment.ATTACHMENT);
		attachment.setDescription(attachmentDescription);
		// encodeText leaves a pure ASCII name unchanged and turns other names into a MIME encoded
		// word. An unsupported encoding raises UnsupportedEncodingException before any mail object
		// is built.
		attachment.setName(MimeUtility.encodeText(attachmentName));
		MultiPartEmail email = new MultiPartEmail();
		email.setDebug(this.debug);
                email.setSSL(ssl);
		email.setHostName(this.hostSMTP);
		if (this.smtpPort != -1) {
			email.setSmtpPort(this.smtpPort);
		}
		email.setFrom(this.fromMailAddress, this.fromMailUser);
		email.addTo(this.toMailAddress, this.toMailUser);
		email.setAuthentication(this.fromUserName, this.fromUserPassword);
		email.setCharset(CHARSET);
		email.setSubject(mailSubject);
		email.setMsg(mailMessage);
		// The file at attachmentPath is attached to the plain text body set just above.
		email.attach(attachment);
		email.send();

		return true;
	}

	/**
	 * This method sends attachments from network.
	 *
	 * @param url
	 * @param des
	 * @param name
	 * @throws UnsupportedEncodingException
	 * @throws EmailException
	 */
	public boolean sendAttachmentWithUrl(URL url, String des, String name)
			throws EmailException, UnsupportedEncodingException {
		// Same steps as the file attachment send, except the content comes from a URL instead of a
		// local path.
		this.attachmentUrl = url;
		this.attachmentDescription = des;
		this.attachmentName = name;
		EmailAttachment attachment = new EmailAttachment();
		attachment.setURL(this.attachmentUrl);
		attachment.setDisposition(EmailAttachment.ATTACHMENT);
		attachment.setDescription(attachmentDescription);
		// Encoded the same way as in the file attachment send, so non-ASCII display names arrive
		// intact.
		attachment.setName(MimeUtility.encodeText(attachmentName));
		MultiPartEmail email = new MultiPartEmail();
		email.setDebug(this.debug);
                email.setSSL(this.ssl);
		email.setHostName(this.hostSMTP);
		if (this.smtpPort != -1) {
			email.setSmtpPort(this.smtpPort);
		}
		email.addTo(this.toMailAddress, this.toMailUser);
		email.setFrom(this.fromMailAddress, this.fromMailUser);
		email.setAuthentication(this.fromUserName, this.fromUserPassword);
		email.setCharset(CHARSET);
		email.setSubject(mailSubject);
		email.setMsg(mailMessage);
		email.attach(attachment);
		email.send();
		return true;
	}

	/**
	 * This method sends HTML email.
	 *
	 * @throws EmailException
	 */
	public boolean sendHtmlMail() throws EmailException {
		// Unlike the other send methods, this one calls setHostName before setSSL; no shown code
		// depends on the order.
		HtmlEmail email = new HtmlEmail();
		email.setDebug(this.debug);
		email.setHostName(this.hostSMTP);
		email.setSSL(this.ssl);
		if (this.smtpPort != -1) {
			email.setSmtpPort(this.smtpPort);
		}
		email.addTo(this.toMailAddress, this.toMailUser);
		email.setFrom(this.fromMailAddress, this.fromMailUser);
		email.setAuthentication(this.fromUserName, this.fromUserPassword);
		email.setCharset(CHARSET);
		email.setSubject(mailSubject);
		// mailMessage is sent as the HTML part, so markup in it is rendered rather than shown as
		// text.
		email.setHtmlMsg(mailMessage);
		// set the alternative message
		email.setTextMsg("Your email client does not support HTML messages");

		email.send();

		return true;
	}

	/**
	 * Builds the same message as sendHtmlMail and then adds one file attachment, storing the
	 * arguments in the attachment fields like the plain attachment send.
	 */
	public boolean sendHtmlMailWithAttatchment(String path,
			String description, String displayname) throws EmailException,
			UnsupportedEncodingException {
		// Create the email message
		HtmlEmail email = new HtmlEmail();
		email.setDebug(this.debug);
                email.setSSL(this.ssl);
		email.setHostName(this.hostSMTP);
		if (this.smtpPort != -1) {
			email.setSmtpPort(this.smtpPort);
		}
		email.addTo(this.toMailAddress, this.toMailUser);
		email.setFrom(this.fromMailAddress, this.fromMailUser);
		email.setAuthentication(this.fromUserName, this.fromUserPassword);
		email.setCharset(CHARSET);
		email.setSubject(mailSubject);
		email.setHtmlMsg(mailMessage);
		// set the alternative message
		email.setTextMsg("Your email client does not support HTML messages");
		this.attachmentPath = path;
		this.attachmentDescription = description;
		this.attachmentName = displayname;
		//create an attachment
		EmailAttachment attachment = new EmailAttachment();
		attachment.setPath(this.attachmentPath);
		attachment.setDisposition(EmailAttachment.ATTACHMENT);
		attachment.setDescription(this.attachmentDescription);
		// The name is encoded only after the message parts are set, so an encoding failure here
		// discards an email object that was never sent.
		attachment.setName(MimeUtility.encodeText(this.attachmentName));
		// Attached before send, so the recipient gets the HTML part, the text alternative and the
		// file in one message.
		email.attach(attachment);
		//send the email
		email.send();

		return true;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	/**
	 * Setting -1 here brings back the library's default port for later sends.
	 */
	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}

	/**
	 * Printed only when main catches an exception. It lists the nine positional arguments main
	 * reads, in order.
	 */
	private static void help() {
		System.out
				.println("Java -jar SendMail.jar hostSMTP\ttoMailAddress toMailUser fromMailAddress fromMailUser " +
				" fromUserName fromUserPassword  mailSubject attachmentPath");

	}

	/**
	 * This is just used for testing the class.
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			long all = System.currentTimeMillis();
			// args[7] is passed as both subject and body. The nine-argument constructor means the
			// default port and no SSL. Fewer than nine arguments throws
			// ArrayIndexOutOfBoundsException, which the catch turns into the help text.
			SendMail mail = new SendMail(args[0], args[1], args[2], args[3],
					args[4], args[5], args[6], args[7], args[7]);
			String path = args[8];
			// The file's last path element, for example report.pdf from /tmp/report.pdf, serves as
			// both description and display name for the two attachment sends.
			String name = new File(path).getName();
			System.out.println("4 test below...");
			System.out.println("Sending a plain text mail to " + args[1]);
			// Each step times one send in milliseconds; all holds the start of the whole run for
			// the final total.
			long time = System.currentTimeMillis();
			mail.sendSimpleMail();
			time = System.currentTimeMillis() - time;
			System.out.println("1/4 done within " + time + " ms.");

			System.out.println("Sending a HTML text mail to " + args[1]);
			time = System.currentTimeMillis();
			mail.sendHtmlMail();
			time = System.currentTimeMillis() - time;
			System.out.println("2/4 done within " + time + " ms.");

			// Ten-second pause between sends.
			Thread.sleep(10000);

			System.out.println("Sending a plain text mail with attachement to " + args[1]);
			time = System.currentTimeMillis();
			mail.sendAttatchmentMail(path, name, name);
			time = System.currentTimeMillis() - time;
			System.out.println("3/4 done within " + time + " ms.");
			Thread.sleep(10000);

			System.out
					.println("Sending a HTML text mail with attachment to " + args[1]);
			time = System.currentTimeMillis();
			mail.sendHtmlMailWithAttatchment(path, name, name);
			time = System.currentTimeMillis() - time;
			System.out.println("4/4 done within " + time + " ms.");
			System.out.println("DONE within "+(System.currentTimeMillis()-all)+" ms.");
		} catch (Exception e) {
			e.printStackTrace();
			help();
		}
	}
}
