package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 6 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadSixListener implements View.OnClickListener {

	PwdPadSixListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdSix2;
		this.activity.inputConfirmPassword(6);
	}

	final SetupPasswordActivity activity;
}
