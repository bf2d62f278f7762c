/*
 * Touching the arrange-hours field sets pending so ArrangeKeyClickListener clears it on the next
 * key, gives it TYPE_NULL, and returns false.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the arrange hours input
 */
final class BasicOvertimeTimeTouchListener implements View.OnTouchListener {
	final DataSummaryBasicOvertimeActivity activity;

	BasicOvertimeTimeTouchListener(DataSummaryBasicOvertimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.pending = true;
		activity.arrangeHours.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
