package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 8 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadEightListener implements View.OnClickListener {

	PwdPadEightListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdEight2;
		this.activity.inputConfirmPassword(8);
	}

	final SetupPasswordActivity activity;
}
