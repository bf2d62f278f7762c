/*
 * Forwards each tap on a calendar grid item to the activity's onCalendarItemClick, passing only
 * the position; parent, view and id go unused.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final SalaryInDetailCalendarActivity activity;
	CalendarItemClickListener(SalaryInDetailCalendarActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onCalendarItemClick(position);
	}

}
