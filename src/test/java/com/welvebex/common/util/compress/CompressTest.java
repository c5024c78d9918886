/*
 * Builds src/a.txt and src/sub/b.txt in a temp folder, packs them with Compress or Zip in ZIP or
 * tar.gz form, unpacks into a fresh folder and compares contents, so each case shows which path
 * every entry is stored under.
 */
package com.welvebex.common.util.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvebex.common.setting.GlobalSetting;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompressTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String[] sources() throws Exception {
		File src = tmp.newFolder("src");
		new File(src, "sub").mkdir();
		Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(src, "sub/b.txt").toPath(), "beta".getBytes());
		// Absolute paths, which the cases without a base keep in their entries.
		return new String[] { src + "/a.txt", src + "/sub/b.txt" };
	}

	private String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}

	@Test
	public void zipWithBaseThenUnzip() throws Exception {
		String[] files = sources();
		String zip = new File(tmp.getRoot(), "f.zip").getPath();
		// With base src, entries become a.txt and sub/b.txt relative to it.
		Compress.Compressing(zip, files, GlobalSetting.ZIP, tmp.getRoot() + "/src");
		File out = tmp.newFolder("out");
		Compress.DeCompressing(zip, out.getPath(), GlobalSetting.ZIP);
		assertEquals("alpha", read(out, "a.txt"));
		assertEquals("beta", read(out, "sub/b.txt"));
	}

	@Test
	public void zipDirAndOneFile() throws Exception {
		String[] files = sources();
		String zip = new File(tmp.getRoot(), "d.zip").getPath();
		Zip.zipDir(tmp.getRoot() + "/src", zip);
		File out = tmp.newFolder("out");
		Compress.UnZip(zip, out.getPath());
		assertEquals("alpha", read(out, "a.txt"));
		assertEquals("beta", read(out, "sub/b.txt"));

		Zip.zipFile(files[1], zip);
		Compress.UnZip(zip, out.getPath());
		// zipFile stores the full path minus its leading slash, so /tmp/x/src/sub/b.txt unpacks to
		// out/tmp/x/src/sub/b.txt.
		assertEquals("beta", read(out, files[1].substring(1)));
	}

	@Test
	public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
		String[] files = sources();
		String src = tmp.getRoot() + "/src";
		String zip = new File(tmp.getRoot(), "e.zip").getPath();
		// With base src/sub, the entry for src/sub/../a.txt climbs one level out; unzipping into
		// out/inner must drop it rather than write out/a.txt.
		Compress.Zip(zip, src + "/sub", new String[] { src + "/sub/../a.txt", files[1] });
		File out = tmp.newFolder("out", "inner");
		Compress.UnZip(zip, out.getPath());
		assertEquals("beta", read(out, "b.txt"));
		assertFalse(new File(out.getParentFile(), "a.txt").exists());
	}

	@Test
	public void gzipThenUngzipRestoresTheFiles() throws Exception {
		String[] files = sources();
		String gz = new File(tmp.getRoot(), "f.tar.gz").getPath();
		Compress.Compressing(gz, files, GlobalSetting.GZIP, null);
		File out = tmp.newFolder("out");
		Compress.DeCompressing(gz, out.getPath(), GlobalSetting.GZIP);
		// new File(out, absolute path) appends that path under out, matching entries stored with
		// their full paths.
		assertEquals("alpha", read(out, files[0]));
		assertEquals("beta", read(out, files[1]));
	}

	@Test
	public void ungzipReadsAnArchiveOfDebiansTar() throws Exception {
		sources();
		String gz = new File(tmp.getRoot(), "t.tar.gz").getPath();
		// An archive made by the system tar, with -C so that its entries start at src/.
		Process tar = new ProcessBuilder("tar", "czf", gz, "-C", tmp.getRoot().getPath(), "src").start();
		assertEquals(0, tar.waitFor());
		File out = tmp.newFolder("out");
		Compress.UnGZip(gz, out.getPath());
		assertEquals("alpha", read(out, "src/a.txt"));
		assertEquals("beta", read(out, "src/sub/b.txt"));
	}
}
