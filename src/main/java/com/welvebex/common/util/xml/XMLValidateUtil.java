/*
 * Validates an XML file against an XSD schema and reports the outcome as a boolean. The file is
 * first parsed into a dom4j document with external entities and external DTD loading turned off.
 * That document is then replayed through a validating JAXP parser set to W3C XML Schema, with
 * problems gathered in an XMLErrorHandler. Empty arguments, any exception, or any collected error
 * all yield false.
 */
package com.welvebex.common.util.xml;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.SAXValidator;
import org.dom4j.io.XMLWriter;
import org.dom4j.util.XMLErrorHandler;

public class XMLValidateUtil {

	private static Logger logger = Logger.getLogger(XMLValidateUtil.class);
	
	/**
	 * Null or empty names return false before any file is opened.
	 */
	public static boolean valiateXMLByXSD(String xmlFilename, String xsdFilename) {
		if (xmlFilename == null || xmlFilename.length() < 1)
			return false;

		if (xsdFilename == null || xsdFilename.length() < 1)
			return false;
		XMLErrorHandler errorHandler = new XMLErrorHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(true);
		try {
			SAXParser parser = factory.newSAXParser();
			
			SAXReader xmlReader = new SAXReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// This parse does no validation; the schema check happens later, when the validator
			// replays this document.
			Document document = xmlReader.read(new File(xmlFilename));
			
			// Both schema properties are set on the parser before its XMLReader is handed to the
			// validator at the next step.
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
	        "http://www.w3.org/2001/XMLSchema");
			parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource",
					xsdFilename);
			SAXValidator validator = new SAXValidator(parser.getXMLReader());
			validator.setErrorHandler(errorHandler);
			// Schema errors are collected by errorHandler rather than thrown; only problems such
			// as an unreadable file reach the catch block.
			validator.validate(document);
		} catch (Exception e) {
			logger.error("xml file: " + xmlFilename + " validate failed by xsd file:"+xsdFilename +" because "+e.getMessage());
			return false;
		}

		// any collected validation error makes the file invalid; print them
		if (errorHandler.getErrors().hasContent()) {
			try {
				// A writer built from a format alone prints to standard output.
				XMLWriter writer = new XMLWriter(OutputFormat
						.createPrettyPrint());
				writer.write(errorHandler.getErrors());
				writer.flush();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
		logger.info("xml validate success by xsd.");
		return true;
	}


	public static void main(String[] args) throws DocumentException {
		// log4j reads LOG.PROPERTY, and the sample files are resolved relative to the working
		// directory.
		PropertyConfigurator.configure("LOG.PROPERTY");
		System.out.println("Test the XMLValidateUtil...");
		String xsdFilename = "person.xsd";
		String xmlFilename = "person.xml";
		boolean result = valiateXMLByXSD(xmlFilename, xsdFilename);
		System.out.println("Valiated result is :" + result);
	}

}
