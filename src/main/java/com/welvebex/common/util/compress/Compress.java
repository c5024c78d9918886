/*
 * Public entry point for archiving: each method forwards to the package-private Zip or GZip class,
 * and the two dispatch methods pick one by the GlobalSetting type code. Single-argument extract
 * methods unpack into the working directory ".". No state is kept between calls.
 */
package com.welvebex.common.util.compress;

import com.welvebex.common.setting.GlobalSetting;
import com.welvebex.common.util.exception.CreateDirectoryFailedException;
import com.welvebex.common.util.exception.UncompletedException;

import java.io.IOException;

/*
 * All unzip and ungzip file default in current directory
 */
public final class Compress {

	static final int BUFFER = 2048;

	private Compress() {}

// Zip Opration
	public static void Zip(final String zipFileName, final String[] files)
			throws IOException {
		Zip.zipFiles(files, zipFileName);
	}

	public static void Zip(final String zipFileName, final String base,
			final String[] files) throws IOException {
		// Zip.zipFiles strips base and the following separator from matching paths, so base
		// "/data" turns "/data/a/x.txt" into entry "a/x.txt".
		Zip.zipFiles(files, zipFileName, base);
	}

	public static void UnZip(final String zipFileName)
			throws IOException, CreateDirectoryFailedException {
		UnZip(zipFileName, ".");
	}

	public static void UnZip(final String zipFileName,
			final String destDirectory) throws IOException {
		Zip.unzip(zipFileName, destDirectory);
	}

// GZip
	public static void GZip(final String gzipFileName, final String[] files)
			throws UncompletedException, IOException {
		GZip.GZipFiles(files, gzipFileName);
	}

	public static void UnGZip(final String gzipFileName)
			throws UncompletedException, IOException {
		UnGZip(gzipFileName, ".");
	}

	public static void UnGZip(String gzipFileName, String destDirectory)
			throws UncompletedException, IOException {
		GZip.unGZip(gzipFileName, destDirectory);
	}

	public static void DeCompressing(final String filename,
			final String destdir, final int compresstype)
			throws UncompletedException, IOException {
		// Only ZIP (0) and GZIP (1) are handled; any other code returns without doing anything.
		switch (compresstype) {
		case GlobalSetting.ZIP:
			UnZip(filename, destdir);
			break;
		case GlobalSetting.GZIP:
			UnGZip(filename, destdir);
		}
	}

	public static void Compressing(final String compressedfilename,
			final String[] filestobecompressed, final int compresstype,
			final String base) throws UncompletedException, IOException {
		// As in DeCompressing, an unknown type code is ignored and no archive is written.
		switch (compresstype) {
		case GlobalSetting.ZIP:
			Zip(compressedfilename, base, filestobecompressed);
			break;
		case GlobalSetting.GZIP:
			// base is not passed on, so gzip entries keep their whole paths.
			GZip(compressedfilename, filestobecompressed);
			break;
		default:
			break;
		}
	}

	public static void Compressing(final String compressedfilename,
			final String[] filestobecompressed, final String base)
			throws UncompletedException, IOException {
		Compressing(compressedfilename, filestobecompressed, GlobalSetting.ZIP, base);
	}
}
