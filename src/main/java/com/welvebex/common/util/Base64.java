/*
 * Encodes and decodes with the JDK's basic Base64 codec; decode rethrows malformed text as a
 * checked IOException that keeps the original exception as its cause.
 */
package com.welvebex.common.util;

import java.io.IOException;

/**
 * Standard Base64 on one line, without line breaks.
 */
public final class Base64 {
	private Base64() {
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) throws IOException {
		try {
			return java.util.Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid Base64 text: " + e.getMessage(), e);
		}
	}
}
