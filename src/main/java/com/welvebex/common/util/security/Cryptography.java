/*
 * Wraps a triple-DES cipher built once from the caller's key and the fixed IV below, and adds
 * password digest checks. encrypt and decrypt hand raw bytes straight to that cipher and let its
 * padding and block-size exceptions through. digest and checkpassword do not use the cipher at
 * all; they pass the text with SHA-1 and UTF-8 to UsingMessageDigest.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.exception.SystemUnavailableException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class Cryptography {
	// initialization vector for the triple-des cipher
	final byte[] ivBytes = new byte[] { 0x00,0x01, 0x02, 0x03, 0x04,
			0x05, 0x06, 0x07 };

	private DESedeEncrypt instance = null;

	private String charset = "UTF-8";

	public Cryptography(byte[] keyBytes) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			NoSuchPaddingException, InvalidAlgorithmParameterException {
		// The key must suit DESede and the IV must be 8 bytes, or construction fails with one of
		// the declared exceptions.
		instance = new DESedeEncrypt(keyBytes, ivBytes, charset);
	}

	public byte[] encrypt(byte[] plaintext) throws IllegalBlockSizeException,
			BadPaddingException {
		return instance.encrypt(plaintext);
	}

	public byte[] decrypt(byte[] ciphertext) throws BadPaddingException,
			IllegalBlockSizeException {
		return instance.decrypt(ciphertext);
	}

	public String digest(String myMesg) throws SystemUnavailableException {
		String dig = UsingMessageDigest.getInstance().encrypt(myMesg, "SHA-1",
				"UTF-8");
		return dig;
	}

	public boolean checkpassword(String inputpassword, String userpassword)
			throws SystemUnavailableException {
		// userpassword must be stored in exactly the form digest returns, because the comparison
		// is exact and case-sensitive.
		String mid = digest(inputpassword);

		return mid.equals(userpassword);
	}
}
