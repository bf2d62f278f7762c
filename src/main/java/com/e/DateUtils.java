package com.e;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
	static String monthPattern = "MM";
	static String yearPattern = "yyyy";
	static String yearMonthPattern = "yyyy-MM";
	static String lastFormatted = "";
	/**
	 * today is fixed when the class loads; the format methods read the current time on each call
	 * instead.
	 */
	static Date today = new Date();
	public static String formatMonth() {
		SimpleDateFormat formatter = new SimpleDateFormat(monthPattern);
		// lastFormatted keeps the result of the latest call from either method. "MM" always gives
		// two digits, e.g. "03".
		lastFormatted = formatter.format(new Date());
		return lastFormatted;
	}
	public static String formatYear() {
		SimpleDateFormat formatter = new SimpleDateFormat(yearPattern);
		lastFormatted = formatter.format(new Date());
		return lastFormatted;
	}
}
