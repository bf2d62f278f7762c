/*
 * When percentInput is touched, sets its input type to TYPE_NULL and returns false so the view
 * still processes the touch; no pending flag is set.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
	final DataSummaryDialogDialogActivity activity;

	DialogTouchListener(DataSummaryDialogDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.percentInput.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
