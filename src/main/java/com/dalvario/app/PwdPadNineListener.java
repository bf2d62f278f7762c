package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 9 key for the second pad, routed to enterPadDigit, not enterDigit.
 */
final class PwdPadNineListener implements View.OnClickListener {

	PwdPadNineListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdNine2;
		SetupPasswordActivity.enterPadDigit(this.activity, 9);
	}

	final SetupPasswordActivity activity;
}
