/*
 * Formats the current local time as an underscore-joined string.
 */
package com.welvebex.common.util;

import java.util.Calendar;

public class TimeUtil {
	public static String timeStr() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, hence the +1; no field is zero-padded, so 9:07 shows as
		// _9_7_.
		return (c.get(Calendar.YEAR) + "_" + (1 + c.get(Calendar.MONTH)) + "_"
				+ c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.HOUR_OF_DAY)
				+ "_" + c.get(Calendar.MINUTE) + "_"
				+ c.get(Calendar.SECOND) + "_" + c.get(Calendar.MILLISECOND));
	}
}
