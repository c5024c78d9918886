/*
 * Tests the dom4j-based XMLOperation helpers, each against files in a per-test temporary folder. A
 * shared sample document with two connections, one holding a non-ASCII username, is written and
 * read back through plain, pretty, compact and encrypted writers, and through string conversion.
 * XPath queries on the result check that the content survived. One test runs this class's main in
 * a separate JVM with a Latin-1 default charset. It checks that the writer without an encoding
 * argument still produces a file whose Chinese text reads back unchanged.
 */
package com.welvebex.common.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.dom4j.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLOperationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two 'connection' elements let the tests check list sizes and positional XPath. The non-ASCII
	 * username exposes any writer that loses characters outside Latin-1.
	 */
	private Document sample() {
		Document doc = XMLOperation.createDocument("connections");
		doc.getRootElement().addElement("connection").addAttribute("name", "a")
				.addElement("username").setText("\u7528\u6237");
		doc.getRootElement().addElement("connection").addAttribute("name", "b");
		return doc;
	}

	@Test
	public void writeReadAndQuery() throws Exception {
		String path = tmp.newFile("a.xml").getPath();
		XMLOperation.write(sample(), path, "UTF-8");
		Document doc = XMLOperation.readxml(path);
		assertEquals(2, XMLOperation.getXMLList(doc, "/connections/connection").size());
		assertEquals("\u7528\u6237", XMLOperation.nodeValue(doc,
				"/connections/connection[@name='a']", "username"));
		assertEquals("connections", XMLOperation.getRootElement(doc).getName());
	}

	/**
	 * Entry point for the child JVM started below; it writes the parsed string to the path given
	 * as the only argument.
	 */
	public static void main(String[] args) throws Exception {
		XMLOperation.write(XMLOperation.String2XML("<a>\u7528\u6237</a>"), args[0]);
	}

	@Test
	public void writesUtf8WhateverTheDefaultCharset() throws Exception {
		String path = tmp.getRoot() + "/latin1.xml";
		// The child inherits the test classpath but gets ISO-8859-1 as its default charset, which
		// cannot hold the username characters.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1",
				"-cp", System.getProperty("java.class.path"), XMLOperationTest.class.getName(), path)
				.inheritIO().start();
		// Exit code 0 means main finished without throwing.
		assertEquals(0, p.waitFor());
		assertEquals("\u7528\u6237", XMLOperation.readxml(path).getRootElement().getText());
	}

	@Test
	public void prettyAndCompactWritesKeepTheContent() throws Exception {
		File pretty = tmp.newFile("p.xml");
		File compact = tmp.newFile("c.xml");
		XMLOperation.prettywrite(sample(), pretty.getPath(), "GBK");
		XMLOperation.CompactWrite(sample(), compact.getPath(), "UTF-8");
		// GBK output is decoded as GBK. The pretty writer must put each connection on its own
		// line, indented by two spaces.
		assertTrue(new String(Files.readAllBytes(pretty.toPath()), "GBK").contains("\n  <connection"));
		assertFalse(new String(Files.readAllBytes(compact.toPath()), "UTF-8").contains("\n  <connection"));
		// Removing whitespace between tags in the pretty output must give exactly the compact
		// output, so pretty printing only adds layout.
		assertEquals(XMLOperation.readxml(compact.getPath()).getRootElement().asXML(),
				XMLOperation.readxml(pretty.getPath()).getRootElement().asXML().replaceAll(">\\s+<", "><"));
	}

	@Test
	public void stringConversionRoundTrip() throws Exception {
		Document doc = XMLOperation.String2XML(XMLOperation.XML2String(sample()));
		// XPath positions start at 1, so connection[2] is the one named "b".
		assertEquals("b", XMLOperation.getXMLNode(doc, "//connection[2]/@name").getText());
	}

	@Test
	public void encryptedRoundTrip() throws Exception {
		String path = tmp.newFile("en.xml").getPath();
		XMLOperation.writeEn(sample(), path);
		// ISO-8859-1 maps every byte to one character, so this searches the raw bytes and shows
		// the element name is not stored as plain text.
		assertFalse(new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").contains("connection"));
		assertEquals("\u7528\u6237", XMLOperation.nodeValue(XMLOperation.readxmlen(path),
				"/connections/connection[@name='a']", "username"));
	}
}
