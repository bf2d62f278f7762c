package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 2 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadTwoListener implements View.OnClickListener {

	PwdPadTwoListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdTwo2;
		this.activity.inputConfirmPassword(2);
	}

	final SetupPasswordActivity activity;
}
