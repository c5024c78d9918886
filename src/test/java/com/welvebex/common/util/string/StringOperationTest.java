/*
 * Tests the hex and Base64 helpers of StringOperation. Each conversion is checked for exact
 * output, round-tripping back to the same bytes, and refusal of malformed input.
 */
package com.welvebex.common.util.string;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welvebex.common.setting.HexMap;
import com.welvebex.common.util.exception.InvalidPrameterException;

import java.io.IOException;

import org.junit.Test;

public class StringOperationTest {
	/**
	 * Covers zero, the largest positive byte, the smallest negative byte and minus one, so hex and
	 * Base64 must treat signed bytes as unsigned.
	 */
	private final byte[] bytes = { 0, 1, 0x7f, (byte) 0x80, (byte) 0xab, (byte) 0xff };

	@Test
	public void hexRoundTrip() throws Exception {
		assertEquals("00017F80ABFF", StringOperation.toHex(bytes));
		// Mixed-case input must decode to the same bytes that encoding produced as uppercase.
		assertArrayEquals(bytes, StringOperation.convertHexBack("00017f80abFF"));
		// Lowercase digit bytes must map to their values, so 'a' gives 10.
		assertEquals(10, HexMap.getInstance().getValue((byte) 'a'));
	}

	/**
	 * Three characters cannot form whole byte pairs, so the decoder must throw rather than drop
	 * the last digit.
	 */
	@Test(expected = InvalidPrameterException.class)
	public void oddLengthHexIsRefused() throws Exception {
		StringOperation.convertHexBack("ABC");
	}

	@Test
	public void base64RoundTrip() throws Exception {
		byte[] big = new byte[300];
		String text = StringOperation.getBASE64Encoding(big);
		// 300 bytes encode to 400 characters, which is longer than common MIME line widths, so the
		// encoder must not insert line breaks.
		assertEquals(-1, text.indexOf('\n'));
		assertArrayEquals(big, StringOperation.getBASE64Decoding(text));
		// Six bytes are a multiple of three, so they encode to eight characters with no '='
		// padding.
		assertEquals("AAF/gKv/", StringOperation.getBASE64Encoding(bytes));
	}

	@Test(expected = IOException.class)
	public void malformedBase64IsRefused() throws Exception {
		StringOperation.getBASE64Decoding("not base64!");
	}
}
