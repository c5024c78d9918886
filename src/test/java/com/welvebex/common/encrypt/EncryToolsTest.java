/*
 * Runs EncryTools over a folder of XML files and reads each output back through
 * XMLOperation.readxmlen, which must parse it to the original root text; a malformed file must get
 * no output while the other file still does.
 */
package com.welvebex.common.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
		// Non-ASCII content in UTF-8 checks that the text survives the encrypted round trip.
		Files.write(new File(src, "b.xml").toPath(), "<b>\u4e8c</b>".getBytes("UTF-8"));
		// Neither dst nor sub exists yet, so main has to create both levels.
		String dst = tmp.getRoot() + "/dst/sub";
		EncryTools.main(new String[] { src.getPath(), dst });
		assertEquals("1", XMLOperation.readxmlen(dst + "/a.xml").getRootElement().getText());
		assertEquals("\u4e8c", XMLOperation.readxmlen(dst + "/b.xml").getRootElement().getText());
	}

	@Test
	public void aFileThatIsNotXmlGetsNoEncryptedCopy() throws Exception {
		File src = tmp.newFolder("src");
		Files.write(new File(src, "a.xml").toPath(), "<a>1</a>".getBytes());
		Files.write(new File(src, "b.xml").toPath(), "<b>2</b>".getBytes());
		// break the file listed last, so that another one is read before it
		File[] files = src.listFiles();
		File broken = files[files.length - 1];
		Files.write(broken.toPath(), "<b>2".getBytes());
		File dst = new File(tmp.getRoot(), "dst");
		EncryTools.docwrite(src.getPath(), dst.getPath());
		assertFalse(new File(dst, broken.getName()).exists());
		// Only the file read before the broken one is written.
		assertEquals(1, dst.list().length);
	}
}
