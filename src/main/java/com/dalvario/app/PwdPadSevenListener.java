package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 7 key for the second pad, routed to enterPadDigit, not enterDigit.
 */
final class PwdPadSevenListener implements View.OnClickListener {

	PwdPadSevenListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdSeven2;
		SetupPasswordActivity.enterPadDigit(this.activity, 7);
	}

	final SetupPasswordActivity activity;
}
