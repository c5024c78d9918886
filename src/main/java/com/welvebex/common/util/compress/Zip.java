/*
 * Builds zip archives from a directory, a list of paths or one file, and extracts them, using the
 * Apache Ant zip classes. Each writer stacks FileOutputStream, a CRC32 CheckedOutputStream, a
 * buffer and ZipOutputStream, copies every file in 512-byte chunks, and names entries with '/'
 * separators after removing a prefix whose rule differs per method. unzip recreates entries under
 * an output directory. Progress goes to standard output.
 */
package com.welvebex.common.util.compress;

import com.welvebex.common.util.file.FileHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * ZIP is the zip tool package provided by this application.
 * <p>
 * Users should use
 * {@link com.welvebex.common.util.compress.Compress Compress Class}
 * <p>
 */

final class Zip {
	/**
	 * Lists every file under filepath through FileHelper and strips filepath from entry names, so
	 * C:\data\a\x.txt under C:\data becomes "a/x.txt".
	 */
	public static void zipDir(String filepath, String zipFilename) throws IOException {
		List<String> filelist = new ArrayList<>();
		FileHelper.listallfile(filepath, filelist);
		String base = filepath;
		if (!base.isEmpty()) {
			base = base.replace(File.separatorChar, '/');
			System.out.println("After replace base string :{" + base + "}");
		}
		if (filelist == null) {
			System.out.println("No file to zip... Egnored");
			return;
		}

		FileOutputStream fileOutputStream = new FileOutputStream(zipFilename);
		CheckedOutputStream cs = new CheckedOutputStream(fileOutputStream,
				new CRC32());
		ZipOutputStream zipOutputStream = new ZipOutputStream(
				new BufferedOutputStream(cs));

		for (int i = 0; i < filelist.size(); i++) {
			InputStream inputStream = new FileInputStream(filelist.get(i));
			String filename = filelist.get(i).replace(File.separatorChar, '/');
			System.out.println("ziping " + filename);
			// Both sides already use '/' here, and the +1 drops the separator that follows base.
			if (filename.startsWith(base)) {
				filename = filename.substring(base.length() + 1);
			}
			System.out.println("Name is " + filename);
			ZipEntry e = new ZipEntry(filename);
			zipOutputStream.putNextEntry(e);

			int len = 0;
			byte[] b = new byte[512];
			while ((len = inputStream.read(b)) != -1) {
				zipOutputStream.write(b, 0, len);
			}
			zipOutputStream.closeEntry();
			inputStream.close();
		}
		// Closing the zip stream writes the central directory and flushes the buffer; it must come
		// before the outer streams are closed.
		zipOutputStream.close();
		cs.close();
		fileOutputStream.close();
		System.out.println("done");
	}

	/*
	 * Prefer relative paths: entry names keep the full file path unless it
	 * starts with base, in which case base and the following separator are
	 * stripped.
	 */
	public static void zipFiles(String[] filestozip, String zipFilename,
			String base) throws IOException {
		// A null array prints a message and returns before the archive file is created.
		if (filestozip == null) {
			System.out.println("NullPointException for input filetozip string arrary");
			return;
		}
		// With a null or empty base no prefix is stripped and entries keep the whole converted
		// path.
		if (base == null) {
			base = "";
		}
		FileOutputStream fileOutputStream = new FileOutputStream(zipFilename);
		CheckedOutputStream cs = new CheckedOutputStream(fileOutputStream,
				new CRC32());
		ZipOutputStream zipOutputStream = new ZipOutputStream(
				new BufferedOutputStream(cs));

		InputStream inputStream = null;
		String filename = null;
		for (int i = 0; i < filestozip.length; i++) {
			inputStream = new FileInputStream(filestozip[i]);
			filename = filestozip[i].replace(File.separatorChar, '/');
			System.out.println("Old name:" + filename);
			// The test uses the raw path but the cut uses the converted one; replace swaps
			// characters one for one, so the lengths agree. base is expected without a trailing
			// separator, because one more character after it is always dropped: base "/data" turns
			// "/data/x.txt" into "x.txt".
			if (filestozip[i].startsWith(base) && base.length() > 0) {
				filename = filename.substring(base.length() + 1);
			}
			System.out.println("new name:" + filename);
			ZipEntry entry = new ZipEntry(filename);
			zipOutputStream.putNextEntry(entry);

			int len = 0;
			byte[] b = new byte[512];
			while ((len = inputStream.read(b)) != -1) {
				zipOutputStream.write(b, 0, len);
			}
			zipOutputStream.closeEntry();
			inputStream.close();
		}
		zipOutputStream.close();
		cs.close();
		fileOutputStream.close();
		System.out.println("done");
	}

	public static void zipFiles(String[] filestozip, String zipFilename)
			throws IOException {
		zipFiles(filestozip, zipFilename, null);
	}

	/*
	 * The entry name is the input path without everything up to and including
	 * its first '/'.
	 */
	public static void zipFile(String filetozip, String zipFilename)
			throws IOException {
		// A missing path or a directory prints a message and returns without creating the archive.
		File f = new File(filetozip);
		if (!f.exists()) {
			System.out.println("The file " + filetozip + "to be zipped does not exist ");
			return;
		}
		if (!f.isFile()) {
			System.out.println("The input " + filetozip
					+ " is not a file.. To be engored");
			return;
		}
		FileOutputStream fileOutputStream = new FileOutputStream(zipFilename);
		CheckedOutputStream cs = new CheckedOutputStream(fileOutputStream,
				new CRC32());
		ZipOutputStream zipOutputStream = new ZipOutputStream(
				new BufferedOutputStream(cs));

		InputStream inputStream = new FileInputStream(filetozip);
		String filename = filetozip.replace(File.separatorChar, '/');
		System.out.println("ziping " + filename);
		// Everything up to the first '/' is dropped: "dir/sub/x.txt" becomes "sub/x.txt", while a
		// name with no '/' gets indexOf -1, so substring(0) keeps it whole.
		filename = filename.substring(filename.indexOf("/") + 1);
		ZipEntry e = new ZipEntry(filename);
		zipOutputStream.putNextEntry(e);

		int len = 0;
		byte[] b = new byte[512];
		while ((len = inputStream.read(b)) != -1) {
			zipOutputStream.write(b, 0, len);
		}

		zipOutputStream.closeEntry();
		inputStream.close();
		zipOutputStream.close();

		cs.close();
		fileOutputStream.close();
		System.out.println("done");
	}

	public static void unzip(String zipFileName, String outputDirectory)
			throws IOException {
		// ZipFile reads entries from the archive's central directory, giving random access to each
		// entry's data.
		ZipFile zipFile = new ZipFile(zipFileName);
		Enumeration<ZipEntry> e = zipFile.getEntries();
		ZipEntry zipEntry = null;
		String outputRoot = new File(outputDirectory).getCanonicalPath() + File.separator;
		while (e.hasMoreElements()) {
			zipEntry = e.nextElement();

			if (zipEntry.isDirectory()) {
				String name = zipEntry.getName();
				// Directory entry names end in '/', removed here: "a/b/" becomes "a/b".
				name = name.substring(0, name.length() - 1);
				System.out.println("\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd:" + outputDirectory + File.separator
						+ name);
				File f1 = new File(outputDirectory + File.separator);
				// mkdir makes one level only; a missing parent is left for file entries, whose
				// parents are made with mkdirs below.
				f1.mkdir();
				File f = new File(outputDirectory + File.separator + name);
				f.mkdir();

				System.out.println("\ufffd\ufffd\ufffd\ufffd\u013f\u00bc:" + outputDirectory + File.separator
						+ name);
			} else {
				File f = new File(outputDirectory + File.separator
						+ zipEntry.getName());
				f = f.getAbsoluteFile();
				// skip entries that would be written outside the output directory
				if (!f.getCanonicalPath().startsWith(outputRoot)) {
					continue;
				}
				File parentfile = f.getParentFile();
				if (!parentfile.exists()) {
					parentfile.mkdirs();
				}
				f.createNewFile();
				// getInputStream yields the entry's decompressed bytes, copied in 1024-byte
				// chunks.
				InputStream in = zipFile.getInputStream(zipEntry);
				FileOutputStream out = new FileOutputStream(f);
				byte[] by = new byte[1024];
				int c;
				while ((c = in.read(by)) != -1) {
					out.write(by, 0, c);
				}
				out.close();
				in.close();
			}
		}
		zipFile.close();
	}

	/**
	 * Manual run: zips a fixed directory to a fixed archive, then extracts it to another fixed
	 * directory.
	 */
	public static void main(String[] args) {
		String zipFilename = "D:\\\ufffd\u00bc\ufffd.zip";
		String filepath = "D:\\C\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\ufffd\ufffd\ufffd\ufffd\\\u0534\ufffd\ufffd\ufffd\ufffd";
		try {
			zipDir(filepath, zipFilename);
			String outputDirectory = "D:\\\ufffd\u00bc\u0473\u00bc\ufffd";
			unzip(zipFilename, outputDirectory);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
