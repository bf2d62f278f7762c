package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 3 key for the second pad, routed to enterPadDigit, not enterDigit.
 */
final class PwdPadThreeListener implements View.OnClickListener {

	PwdPadThreeListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdThree2;
		SetupPasswordActivity.enterPadDigit(this.activity, 3);
	}

	final SetupPasswordActivity activity;
}
