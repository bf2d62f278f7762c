package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 5 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadFiveListener implements View.OnClickListener {

	PwdPadFiveListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdFive2;
		this.activity.inputConfirmPassword(5);
	}

	final SetupPasswordActivity activity;
}
