package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 3 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadThreeListener implements View.OnClickListener {

	PwdPadThreeListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdThree2;
		this.activity.inputConfirmPassword(3);
	}

	final SetupPasswordActivity activity;
}
