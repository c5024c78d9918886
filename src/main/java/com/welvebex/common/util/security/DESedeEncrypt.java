/*
 * Holds one encrypting and one decrypting triple-DES cipher in CBC mode with PKCS5 padding, both
 * set up once from the same key and IV. The String methods turn text into bytes with the chosen
 * character encoding and pass ciphertext around as Base64 text, while the byte methods work on raw
 * arrays. Every public method is synchronized because the two Cipher objects are shared state
 * between calls and each doFinal resets its cipher to the same IV for the next use. main runs one
 * round trip as a demo.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class DESedeEncrypt {

	private Cipher encryptCipher;

	private Cipher decryptCipher;

	private String characterEncoding;

	public DESedeEncrypt(byte[] keyBytes, byte[] ivBytes,
			String characterEncoding) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException {

		SecretKey key = new SecretKeySpec(keyBytes, "DESede");

		// CBC needs an IV of exactly 8 bytes, the DESede block size; init below rejects any other
		// length with InvalidAlgorithmParameterException.
		IvParameterSpec iv = new IvParameterSpec(ivBytes);

		this.characterEncoding = characterEncoding;

		// Naming SunJCE makes construction fail with NoSuchProviderException on a runtime that
		// lacks that provider.
		encryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);

		// A separate decrypting cipher means encrypt and decrypt calls never disturb each other's
		// mode.
		decryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
		decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
	}

	public synchronized String encrypt(String plaintext)
			throws UnsupportedEncodingException, IllegalBlockSizeException,
			BadPaddingException {
		// A character set the runtime does not know fails here with UnsupportedEncodingException
		// before any encryption.
		byte[] passwordBytes = plaintext.getBytes(this.characterEncoding);

		// PKCS5 padding always adds 1 to 8 bytes up to a multiple of 8, so 5 plaintext bytes
		// become 8 and 8 become 16.
		byte[] encryptedPasswordBytes = encryptCipher.doFinal(passwordBytes);

		String encodedEncryptedPassword = Base64.encode(encryptedPasswordBytes);

		return encodedEncryptedPassword;

	}

	public synchronized byte[] encrypt(byte[] plaintext)
			throws IllegalBlockSizeException, BadPaddingException {
		byte[] encryptedPasswordBytes = encryptCipher.doFinal(plaintext);

		return encryptedPasswordBytes;

	}

	public synchronized String decrypt(String encodedEncryptedPassword)
			throws IOException, IllegalBlockSizeException, BadPaddingException {
		// The Base64 text must come from the encrypt(String) method of an instance with the same
		// key and IV.
		byte[] encryptedPasswordBytes = Base64.decode(encodedEncryptedPassword);

		// A decoded length that is not a multiple of 8 fails with IllegalBlockSizeException; a
		// wrong key or altered data usually fails the padding check with BadPaddingException.
		byte[] passwordBytes = decryptCipher.doFinal(encryptedPasswordBytes);

		// Decoding with the same character encoding used in encrypt is what returns the original
		// text unchanged.
		String recoveredPassword = new String(passwordBytes,
				this.characterEncoding);

		return recoveredPassword;

	}

	public synchronized byte[] decrypt(byte[] encryptedPasswordBytes)
			throws BadPaddingException, IllegalBlockSizeException {
		byte[] passwordBytes = decryptCipher.doFinal(encryptedPasswordBytes);

		return passwordBytes;

	}

	/**
	 * Demo round trip: encrypts the first argument, or a default when none is given, prints it
	 * Base64-encoded, then decrypts it and prints the recovered text, which should match the
	 * input.
	 */
	public static void main(String[] args) {
		try {
			// Select the 8-byte initialization vector and minimum 24-byte key
			// to use with the triple-des cipher.
			// Note: A real implementation should use SecureRandom only.
			// Placeholder key.
			byte[] DESedeKeyBytes = new byte[] { 0x01, 0x02, 0x03, 0x04,
					0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B,
					0x0C, 0x0D, 0x0E, 0x0F, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15,
					0x16, 0x17, 0x18 };
			byte[] ivBytes = new byte[] { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05,
					0x06, 0x07 };

			// Create an instance of our toolkit class.
			DESedeEncrypt passwordEncryptAgent = new DESedeEncrypt(
					DESedeKeyBytes, ivBytes, "UTF-8");

			// Encrypt some password.
			String password = (args.length == 0) ? "\ufffd\ufffd" : args[0];
			System.out.println("Password ....................[" + password
					+ "]");

			// Encrypt the derived plain text password.
			String encodedEncryptedPassword = passwordEncryptAgent
					.encrypt(password);

			System.out.println("Encoded encrypted password ..["
					+ encodedEncryptedPassword + "]");

			// Recover the plain text password.
			String recoveredPassword = passwordEncryptAgent
					.decrypt(encodedEncryptedPassword);

			System.out.println("Recovered password ..........["
					+ recoveredPassword + "]");

		} catch (Exception e) {
			// Any Exception is printed to standard output and swallowed, so the demo ends normally
			// even when a step fails.
			e.printStackTrace(System.out);
		}
	}

}
