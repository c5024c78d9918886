/*
 * Hashes a string's bytes in a given charset with a named MessageDigest algorithm and returns the
 * digest Base64 encoded, through one shared instance that holds no state of its own.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.Base64;
import com.welvebex.common.util.exception.SystemUnavailableException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UsingMessageDigest {
	private static final UsingMessageDigest instance = new UsingMessageDigest();

	private UsingMessageDigest() {
	}

	public static UsingMessageDigest getInstance() {
		return instance;
	}

	/**
	 * get the Base64 encoded digest of the plaintext's bytes in charset
	 */
	public String encrypt(String plaintext, String algorithm, String charset)
			throws SystemUnavailableException {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			return Base64.encode(md.digest(plaintext.getBytes(charset)));
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm and an unknown charset both surface as
			// SystemUnavailableException carrying only the message text, not the cause.
			throw new SystemUnavailableException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new SystemUnavailableException(e.getMessage());
		}
	}
}
