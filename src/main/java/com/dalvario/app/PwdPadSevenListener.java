package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 7 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadSevenListener implements View.OnClickListener {

	PwdPadSevenListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdSeven2;
		this.activity.inputConfirmPassword(7);
	}

	final SetupPasswordActivity activity;
}
