/*
 * Caches one overtime row's six TextViews in its view tag for OvertimeAdapter.
 */
package com.dalvario.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView titleText;
	TextView valueText;
	TextView yuanDayValues;
	TextView yuanDayText;
	TextView dayText;
	TextView dayValues;

}
