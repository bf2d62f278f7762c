/*
 * Touching the income field sets pending so the next key press clears it, gives it TYPE_NULL, and
 * returns false, leaving the touch to the view.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class IncomeTouchListener implements View.OnTouchListener {
	final DataSummaryIncomeActivity activity;

	IncomeTouchListener(DataSummaryIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.pending = true;
		activity.manualNum.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
