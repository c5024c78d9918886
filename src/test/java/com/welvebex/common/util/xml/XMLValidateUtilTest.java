/*
 * Tests XMLValidateUtil's XSD check by writing a small schema and three instance documents to
 * temporary files. Only the document matching the schema's structure and types may pass.
 */
package com.welvebex.common.util.xml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLValidateUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 to a new temporary file and returns its path, as the validator
	 * takes paths.
	 */
	private String file(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void validatesAgainstXsd() throws Exception {
		// The schema requires a person element holding exactly one age child of type xs:int.
		String xsd = file("person.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
				+ "<xs:element name='person'><xs:complexType><xs:sequence>"
				+ "<xs:element name='age' type='xs:int'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
		assertTrue(XMLValidateUtil.valiateXMLByXSD(file("good.xml", "<person><age>3</age></person>"), xsd));
		// A non-numeric age breaks the xs:int type and must fail.
		assertFalse(XMLValidateUtil.valiateXMLByXSD(file("bad.xml", "<person><age>x</age></person>"), xsd));
		// A name element where age is required breaks the sequence and must fail.
		assertFalse(XMLValidateUtil.valiateXMLByXSD(file("other.xml", "<person><name/></person>"), xsd));
	}
}
