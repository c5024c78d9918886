/*
 * Manual driver: lists every file under a fixed Windows directory, zips them into filezip.zip in
 * the working directory with that directory as base, then extracts the archive to D:/fileunziped.
 */
package com.welvebex.common.util.compress;

import com.welvebex.common.util.file.FileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainClass {

	public static void main(final String[] args) {
		String[] files = null;
		final List<String> list = new ArrayList<String>();
		FileHelper.listallfile(
			"D:\\home\\lvlin-svn\\document\\\ufffd\ufffd\ufffd\ufffd\u0135\ufffd\\\ufffd\u4eba\ufffd\ufffd\u0467\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03ac\ufffd\ufffd\ufffd\u01bd\u0328\ufffd\ufffd\ufffd\ufffd\u0135\ufffd\\Agent\ufffd\ufffd\ufffd",
			list);

		files = list.toArray(new String[list.size()]);
		final String zipFileName = "filezip.zip";
		try {
			// Passing the listed directory as base makes the entry names relative to it.
			Compress
			.Zip(
					zipFileName,
					"D:\\home\\lvlin-svn\\document\\\ufffd\ufffd\ufffd\ufffd\u0135\ufffd\\\ufffd\u4eba\ufffd\ufffd\u0467\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03ac\ufffd\ufffd\ufffd\u01bd\u0328\ufffd\ufffd\ufffd\ufffd\u0135\ufffd\\Agent\ufffd\ufffd\ufffd",
					files);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Printed even when zipping failed, since the exception is only printed.
		System.out.println("Done");
		try {
			Compress.UnZip("filezip.zip", "D:/fileunziped");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

}
