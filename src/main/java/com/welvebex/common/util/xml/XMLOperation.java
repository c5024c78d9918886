package com.welvebex.common.util.xml;

import com.welvebex.common.encrypt.DesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML reading, writing and querying helpers based on dom4j.
 */
public final class XMLOperation {

	private static SAXReader newReader() throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader;
	}

	/**
	 * read an XML file and return the document
	 * 
	 * @param xmlfile the filename with path
	 * @return Document the document 
	 * @throws DocumentException
	 */
	public static Document readxml(String xmlfile) throws DocumentException {
		SAXReader reader = newReader();
		Document document = reader.read(new File(xmlfile));
		return document;
	}
	
	/**
	 * read an Encryption XML file and return the document
	 * 
	 * @param xmlfile the filename with path
	 * @return Document the document 
	 * @throws Exception 
	 */
	public static Document readxmlen(String xmlfile) throws Exception {

		ByteArrayOutputStream os = (ByteArrayOutputStream) DesUtil.decrypt(xmlfile);
		InputStream is = new ByteArrayInputStream(os.toByteArray());
		InputStreamReader ir = new InputStreamReader(is, "UTF-8");
		SAXReader reader = newReader();
		Document document = reader.read(ir);
		return document;
	}

	/**
	 * read an XML stream and return the document
	 * 
	 * @param is the InputStream
	 * @return Document the document 
	 * @throws DocumentException
	 */
	public static Document readXML(InputStream is) throws DocumentException {
		SAXReader reader = newReader();
		Document document = reader.read(is);

		return document;
	}

	/**
	 * get the root element from the given document
	 * 
	 * @param doc the document
	 * @return Element the root element
	 */
	public static Element getRootElement(Document doc) {
		return doc.getRootElement();
	}

	/**
	 * write the given document to xml file
	 * 
	 * @param doc the document
	 * @param outputxml the output xml filename with path
	 * @throws IOException 
	 */
	public static void write(Document doc, String outputxml) throws IOException {
		try (OutputStream os = new FileOutputStream(outputxml)) {
			XMLWriter writer = new XMLWriter(os);
			writer.write(doc);
			writer.close();
		}
	}
	/**
	 * write the given document to encryption xml file
	 * 
	 * @param doc the document
	 * @param outputxml the output xml filename with path
	 * @throws Exception 
	 */
	public static void writeEn(Document doc, String outputxml) throws Exception {

		StringWriter sw = new StringWriter();
		XMLWriter writer = new XMLWriter(sw);
		writer.write(doc);
		writer.close();
		InputStream is = new ByteArrayInputStream(sw.toString().getBytes("UTF-8"));
		DesUtil.encrypt(is, outputxml);
	}

	/**
	 * write the given document to xml file with special Encoding set
	 * 
	 * @param doc
	 * @param outputxml
	 * @param charset the output encoding
	 * @throws IOException 
	 */
	public static void write(Document doc, String outputxml, String charset)
			throws IOException {
		OutputFormat format = new OutputFormat();
		format.setEncoding(charset);
		try (OutputStream os = new FileOutputStream(outputxml)) {
			XMLWriter writer = new XMLWriter(os,format);
			writer.write(doc);
			writer.close();
		}
	}
	
	/**
	 * write the given document to a pretty-printed xml file with the given Encoding
	 * 
	 * @param doc
	 * @param outputxml
	 * @throws IOException 
	 */
	public static void prettywrite(Document doc, String outputxml, String encoding) throws IOException {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding(encoding);
		try (OutputStream os = new FileOutputStream(outputxml)) {
			XMLWriter writer = new XMLWriter(os, format);
			writer.write(doc);
			writer.close();
		}
	}	

	/**
	 * write the given document to compact xml file with the given Encoding
	 * 
	 * @param doc
	 * @param outputxml
	 * @throws IOException 
	 */
	public static void CompactWrite(Document doc, String outputxml, String encoding) throws IOException {
		OutputFormat format = OutputFormat.createCompactFormat();
		format.setEncoding(encoding);
		try (OutputStream os = new FileOutputStream(outputxml)) {
			XMLWriter writer = new XMLWriter(os, format);
			writer.write(doc);
			writer.close();
		}
	}	
	/**
	 * create the Document
	 * 
	 * @return the new empty document
	 */
	public static Document createDocument() {
		Document doc = DocumentHelper.createDocument();
		return doc;
	}

	/**
	 * create the Document with the given root name
	 * 
	 * @param rootname the root's name
	 * @return the new document
	 */
	public static Document createDocument(String rootname) {
		Document doc = createDocument();
		doc.addElement(rootname);
		return doc;
	}

	/**
	 * find the nodes list in the document, and you can also use XPAth language
	 * in the get the required nodes
	 * 
	 * @param doc the document
	 * @param xpath the required xpath
	 * @return List the required node list
	 */
	public static List getXMLList(Document doc, String xpath) {
		List list = doc.selectNodes(xpath);
		return list;
	}

	/**
	 * find the single node in the document, and you can also use XPAth
	 * language in the get the required node
	 * 
	 * @param doc the document
	 * @param xpath the required xpath
	 * @return Node the required node 
	 */
	public static Node getXMLNode(Document doc, String xpath) {
		Node node = doc.selectSingleNode(xpath);
		return node;
	}

	/**
	 * get the node's value 
	 * 
	 * @param doc the document
	 * @param xpath the required xpath
	 * @param nodename the xpath expression evaluated against the found node
	 * @return String the node value, or null if xpath matches no node
	 */
	public static String nodeValue(Document doc, String xpath, String nodename) {
		Node node = getXMLNode(doc, xpath);
		if (node == null) {
			return null;
		}
		String nodeValue = node.valueOf(nodename);
		return nodeValue;
	}

	/**
	 * convert the Document to XML String
	 * 
	 * @param doc the source document
	 * @return String the converted result of xml string
	 */
	public static String XML2String(Document doc) {
		return doc.asXML();
	}

	/**
	 * read XMLString and convert it to Document
	 * 
	 * @param xmltext the XML String
	 * @return Document the converted Document
	 * @throws DocumentException
	 */
	public static Document String2XML(String xmltext) throws DocumentException {
		Document doc = newReader().read(new InputSource(new StringReader(xmltext)));
		return doc;
	}
	
	public static void main(String[] args) {
		Document d = null;
		try {
			d = XMLOperation.readxml("d:/test.xml");
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		try {
			XMLOperation.writeEn(d,"c:/ttt1.xml");
			Document document = XMLOperation.readxmlen("c:/ttt1.xml");
			System.out.println(document.asXML());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
