/*
 * Holds a deduction row's title, amount and optional hours-rate views.
 */
package com.dalvario.adapter;

import android.widget.TextView;

final class OvertimeSumTwoHolder {
	TextView titleText;
	TextView valueText;

	TextView yuanDayValues;
	TextView yuanDayText;
	TextView dayText;
	TextView dayValues;
}
