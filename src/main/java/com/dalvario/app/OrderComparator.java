/*
 * Orders DayRecord objects by dayNumber, ascending or descending as chosen at construction; any
 * other argument type fails the cast.
 */
package com.dalvario.app;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
	boolean ascending = true;

	public OrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		// Ascending, days 3 and 5 give -1 and 5 and 3 give 1; descending reverses this, so 5 and 3
		// give -1.
		int result = 1;
		int before = -1;
		DayRecord record1 = (DayRecord) object1;
		DayRecord record2 = (DayRecord) object2;
		int value1 = record1.dayNumber;
		int value2 = record2.dayNumber;
		// Returns -1 if record1 comes first in the chosen direction, 0 on equal dayNumber, and 1
		// otherwise.
		if (this.ascending) {
			if (value1 <= value2)
				result = 0;
			if (value1 < value2)
				return before;
		} else {
			if (value1 >= value2)
				result = 0;
			if (value1 > value2)
				return before;
		}

		return result;
	}
}
