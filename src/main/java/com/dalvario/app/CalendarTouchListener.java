/*
 * Sends every touch on the calendar view to the activity's gestureDetector and returns its result,
 * so the event counts as consumed only when the detector handles it.
 */
package com.dalvario.app;

import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener {
	final SalaryInDetailCalendarActivity activity;
	CalendarTouchListener(SalaryInDetailCalendarActivity activity){
		this.activity=activity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
