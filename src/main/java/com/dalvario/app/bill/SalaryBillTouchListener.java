package com.dalvario.app.bill;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on its view to the activity's gesture detector and returns the detector's
 * result as whether the event was consumed.
 */
final class SalaryBillTouchListener implements View.OnTouchListener {

	SalaryBillTouchListener(SalaryBillActivity billActivity) {
		activity = billActivity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

	final SalaryBillActivity activity;
}
