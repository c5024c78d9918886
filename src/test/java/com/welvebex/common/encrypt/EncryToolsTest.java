package com.welvebex.common.encrypt;

import static org.junit.Assert.assertEquals;

import com.welvebex.common.util.xml.XMLOperation;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptsEveryXmlFileOfAFolder() throws Exception {
		File src = tmp.newFolder("src");
		Files.write(new File(src, "a.xml").toPath(), "<a>1</a>".getBytes());
		Files.write(new File(src, "b.xml").toPath(), "<b>\u4e8c</b>".getBytes("UTF-8"));
		String dst = tmp.getRoot() + "/dst/sub";
		EncryTools.main(new String[] { src.getPath(), dst });
		assertEquals("1", XMLOperation.readxmlen(dst + "/a.xml").getRootElement().getText());
		assertEquals("\u4e8c", XMLOperation.readxmlen(dst + "/b.xml").getRootElement().getText());
	}
}
