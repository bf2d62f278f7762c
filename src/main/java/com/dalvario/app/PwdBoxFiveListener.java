/*
 * Passes the fixed digit 5 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 5.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 5 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxFiveListener implements View.OnClickListener {

	PwdBoxFiveListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdFive;
		this.activity.inputFirstPassword(5);
	}

	final SetupPasswordActivity activity;
}
