package com.welvebex.common.util.string;

import com.welvebex.common.setting.HexMap;
import com.welvebex.common.util.Base64;
import com.welvebex.common.util.exception.InvalidPrameterException;

import java.io.IOException;

/**
 * String conversion helpers: hex and Base64.
 */
public final class StringOperation {
	private StringOperation() {
	}

	/**
	 * get the byte's Hex format string
	 * 
	 * @param b the byte
	 * @return the two-character upper-case hex string
	 */
	public static String toHex(byte b) {
		return new StringBuilder().append(
				"0123456789ABCDEF".charAt(0xF & b >> 4)).append(
				"0123456789ABCDEF".charAt(b & 0xF)).toString();
	}

	/**
	 * get the byte array's Hex format string
	 * 
	 * @param b byte array
	 * @return the concatenated hex string
	 */
	public static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			sb.append(toHex(b[i]));
		}

		return sb.toString();
	}

	/**
	 * convert the Hex String back to a byte array
	 * 
	 * @param hexstring the hex string, two characters per byte
	 * @return the decoded bytes
	 * @throws InvalidPrameterException if the string has an odd number of characters
	 */
	public static byte[] convertHexBack(String hexstring) throws InvalidPrameterException {
		byte[] temp = hexstring.getBytes();
		if(temp.length %2 !=0){
			throw new InvalidPrameterException("\ufffd\u2cbb\ufffd\u01fa\u03f7\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\u05b7\ufffd\ufffd\u0231\ufffd\ufffd\ufffd2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:"+hexstring);
		}
		byte[] back = new byte[temp.length/2];
		for(int i=0;i<temp.length/2;i++){
		byte b = (byte)(HexMap.getInstance().getValue(temp[i*2])*16+HexMap.getInstance().getValue(temp[i*2+1]));			
		back[i] = b;
		}
		return back;
	}

	/**
	 * get the given plaintext's based 64 format ciphertext
	 * 
	 * @param plaintext the given plaintext
	 * @return String the based ciphertext from the plaintext
	 */
	public static String getBASE64Encoding(byte[] plaintext) {
		return Base64.encode(plaintext);
	}

	/**
	 * get the given based 64 format ciphertext's plaintext
	 * 
	 * @param ciphertext the given ciphertext
	 * @return the plaintext bytes from ciphertext
	 */
	public static byte[] getBASE64Decoding(String ciphertext)throws IOException {
		return Base64.decode(ciphertext);
	}
}
