package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 9 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadNineListener implements View.OnClickListener {

	PwdPadNineListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdNine2;
		this.activity.inputConfirmPassword(9);
	}

	final SetupPasswordActivity activity;
}
