/*
 * Gives the number of days in a month and the weekday on which a month's first day falls. Each
 * method stores its answer in a field and also returns it.
 */
package com.dalvario.calender;

import java.util.Calendar;

public final class CalendarHelper {

	private int daysInMonth = 0;
	private int firstWeekday = 0;

	/**
	 * A month outside 1..12 matches no case. The method then returns whatever the previous call
	 * stored, which is 0 on a fresh instance.
	 */
	public final int getDaysInMonth(boolean isLeapYear, int m) {
		switch (m) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		case 2:
			if (isLeapYear)
				daysInMonth = 29;
			else {
				daysInMonth = 28;
			}
			break;
		}
		return this.daysInMonth;
	}

	public final int getFirstWeekday(int y, int m) {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so m = 3 sets index 2.
		c.set(y, m - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
		// through 6 for Saturday.
		this.firstWeekday = (-1 + c.get(Calendar.DAY_OF_WEEK));
		return this.firstWeekday;
	}
}
