/*
 * Passes the fixed digit 6 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 6.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 6 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxSixListener implements View.OnClickListener {

	PwdBoxSixListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdSix;
		this.activity.inputFirstPassword(6);
	}

	final SetupPasswordActivity activity;
}
