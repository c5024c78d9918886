/*
 * Packs files into a tar archive compressed with gzip and unpacks such archives, using the Apache
 * Ant tar classes over the JDK gzip streams. GZipFile and GZipDir build a path list and hand it to
 * GZipFiles; unGZip extracts every entry under a target directory, skipping any whose resolved
 * path falls outside it.
 */
package com.welvebex.common.util.compress;

import com.welvebex.common.util.file.FileHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

/**
 * <tt>GZIP</tt> is the gzip tool package provided by this appliction: the
 * files are kept in a tar archive compressed with gzip.
 * 
 * <p>
 * Users should use
 * {@link com.welvebex.common.util.compress.Compress Compress Class}
 * <p>
 */

final class GZip {
	public static void GZipFile(final String filetogzip,
			final String gzipFilename) throws IOException {
		GZipFiles(new String[] { filetogzip }, gzipFilename);
	}

	/*
	 * The entry names are the file paths, as Zip.zipFiles gives them without
	 * a base.
	 */
	public static void GZipFiles(final String[] filestozip,
			final String gzipFilename) throws IOException {
		// Bytes flow tar, then gzip, then buffer, then file; closing the tar stream at the end
		// finishes the archive and closes the rest of the chain.
		TarOutputStream tarOutputStream = new TarOutputStream(
				new GZIPOutputStream(new BufferedOutputStream(
						new FileOutputStream(gzipFilename))));
		// GNU long-name mode lets entry names longer than the 100-character tar header field be
		// stored.
		tarOutputStream.setLongFileMode(TarOutputStream.LONGFILE_GNU);
		for (int i = 0; i < filestozip.length; i++) {
			File file = new File(filestozip[i]);
			TarEntry entry = new TarEntry(filestozip[i].replace(File.separatorChar, '/'));
			// The tar header records the size up front, so it is set from the file before
			// putNextEntry, and the copied byte count has to match it.
			entry.setSize(file.length());
			entry.setModTime(file.lastModified());
			tarOutputStream.putNextEntry(entry);
			InputStream inputStream = new FileInputStream(file);
			inputStream.transferTo(tarOutputStream);
			inputStream.close();
			tarOutputStream.closeEntry();
		}
		tarOutputStream.close();
	}

	public static void GZipDir(final String filepath, final String gzipFilename)
			throws IOException {
		List<String> filelist = new ArrayList<String>();
		FileHelper.listallfile(filepath, filelist);
		GZipFiles(filelist.toArray(new String[filelist.size()]), gzipFilename);
	}

	public static void unGZip(final String gzipFileName,
			final String outputDirectory) throws IOException {
		TarInputStream tarInputStream = new TarInputStream(new GZIPInputStream(
				new FileInputStream(gzipFileName)));
		// The trailing separator keeps a sibling such as /out2 from passing the prefix test for
		// /out.
		String outputRoot = new File(outputDirectory).getCanonicalPath() + File.separator;
		TarEntry entry = null;
		while ((entry = tarInputStream.getNextEntry()) != null) {
			File f = new File(outputDirectory, entry.getName()).getAbsoluteFile();
			// skip entries that would be written outside the output directory
			if (!f.getCanonicalPath().startsWith(outputRoot)) {
				continue;
			}
			if (entry.isDirectory()) {
				f.mkdirs();
				continue;
			}
			// Parents are created here because a file entry may come before, or without, its
			// directory entry.
			f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			tarInputStream.transferTo(out);
			out.close();
		}
		tarInputStream.close();
	}
}
