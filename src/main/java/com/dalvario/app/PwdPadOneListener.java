package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 1 key for the second pad, routed to inputConfirmPassword, not inputFirstPassword.
 */
final class PwdPadOneListener implements View.OnClickListener {

	PwdPadOneListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdOne2;
		this.activity.inputConfirmPassword(1);
	}

	final SetupPasswordActivity activity;
}
