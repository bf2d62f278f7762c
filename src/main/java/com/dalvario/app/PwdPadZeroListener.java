package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 0 key for the second pad, routed to enterPadDigit, not enterDigit.
 */
final class PwdPadZeroListener implements View.OnClickListener {

	PwdPadZeroListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdZero2;
		SetupPasswordActivity.enterPadDigit(this.activity, 0);
	}

	final SetupPasswordActivity activity;
}
