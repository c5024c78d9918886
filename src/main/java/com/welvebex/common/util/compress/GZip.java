package com.welvebex.common.util.compress;

/**
 * <tt>GZIP</tt> is the gzip tool package provided by this appliction.
 * 
 * <p>
 * The <tt>GZip</tt> methods are empty and users should use
 * {@link com.welvebex.common.util.compress.Compress Compress Class}
 * <p>
 */

final class GZip {
	public static void GZipFile(final String filetogzip,
			final String gzipFilename) {
	}

	public static void GZipFiles(final String[] filestozip,
			final String gzipFilename) {
	}

	public static void GZipDir(final String filepath, final String gzipFilename) {
	}

	public static void unGZip(final String gzipFileName,
			final String outputDirectory) {
	}
}
