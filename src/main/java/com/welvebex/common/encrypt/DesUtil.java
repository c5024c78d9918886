package com.welvebex.common.encrypt;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of files, with the one key held in this class.
 */
public class DesUtil {
	private static final byte[] KEY = { 0x57, 0x65, 0x6c, 0x76, 0x65, 0x62, 0x65, 0x78 };

	private static byte[] doFinal(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(data);
	}

	/**
	 * encrypt the file srcpath into the file dstpath
	 */
	public static void encrypt(String srcpath, String dstpath) throws Exception {
		InputStream is = new FileInputStream(srcpath);
		try {
			encrypt(is, dstpath);
		} finally {
			is.close();
		}
	}

	/**
	 * encrypt the stream's bytes into the file dstpath
	 */
	public static void encrypt(InputStream is, String dstpath) throws Exception {
		Files.write(Paths.get(dstpath), doFinal(Cipher.ENCRYPT_MODE, is.readAllBytes()));
	}

	/**
	 * decrypt the file path
	 * 
	 * @return a ByteArrayOutputStream holding the plain bytes
	 */
	public static OutputStream decrypt(String path) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(doFinal(Cipher.DECRYPT_MODE, Files.readAllBytes(Paths.get(path))));
		return os;
	}
}
