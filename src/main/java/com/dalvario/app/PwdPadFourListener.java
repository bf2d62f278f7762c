package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 4 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadFourListener implements View.OnClickListener {

	PwdPadFourListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdFour2;
		this.activity.inputConfirmPassword(4);
	}

	final SetupPasswordActivity activity;
}
