/*
 * Checks that timeStr gives a four-digit year, starting with the current one, then six
 * underscore-separated fields of one to three digits, the first a month from 1 to 12.
 */
package com.welvebex.common.util;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilTest {
	@Test
	public void timestampHasSevenFieldsFromYearToMillisecond() {
		String s = TimeUtil.timeStr();
		assertTrue(s, s.matches("\\d{4}(_\\d{1,3}){6}"));
		assertTrue(s.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "_"));
		int month = Integer.parseInt(s.split("_")[1]);
		assertTrue(month >= 1 && month <= 12);
	}
}
