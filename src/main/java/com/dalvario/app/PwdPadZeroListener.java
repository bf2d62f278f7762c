package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 0 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadZeroListener implements View.OnClickListener {

	PwdPadZeroListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdZero2;
		this.activity.inputConfirmPassword(0);
	}

	final SetupPasswordActivity activity;
}
