/*
 * Singleton lookup from hexadecimal digit characters, upper or lower case, to their values 0 to
 * 15; the first construction fills the shared static map and getValue reads it.
 */
package com.welvebex.common.setting;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HexMap {
	private static HexMap instance = null;
	final static Map<Character, Integer> hexmap = new LinkedHashMap<Character, Integer>();

	private HexMap() {
		if (hexmap == null || hexmap.size() == 0) {
			hexmap.clear();
			hexmap.put('0', 00);
			hexmap.put('1', 01);
			hexmap.put('2', 02);
			hexmap.put('3', 03);
			hexmap.put('4', 04);
			hexmap.put('5', 05);
			hexmap.put('6', 06);
			hexmap.put('7', 07);
			hexmap.put('8', 8);
			hexmap.put('9', 9);
			hexmap.put('a', 10);
			hexmap.put('b', 11);
			hexmap.put('c', 12);
			hexmap.put('d', 13);
			hexmap.put('e', 14);
			hexmap.put('f', 15);
			hexmap.put('A', 10);
			hexmap.put('B', 11);
			hexmap.put('C', 12);
			hexmap.put('D', 13);
			hexmap.put('E', 14);
			hexmap.put('F', 15);
		}
	}

	public static HexMap getInstance() {
		if (instance == null) {
			instance = new HexMap();
		}
		return instance;
	}

	/**
	 * The byte is read as a char, so 'B' (66) gives 11; any other byte, such as 'g' or a negative
	 * value, prints a message and returns -1.
	 */
	public byte getValue(byte key) {
		byte value = -1;
		if (hexmap.containsKey((char) key)) {
			value = (byte) (hexmap.get((char) key) & 0x0FF);
		} else {
			System.out.println("No such a key");
		}
		return value;
	}
}
