package com.welvebex.common.util;

import java.util.Arrays;

public final class ArrayUtil {
	private ArrayUtil() {
	}

	/**
	 * get the array's elements as one string, such as [a, b, c]
	 */
	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}
}
