/*
 * Passes the fixed digit 2 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 2.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 2 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxTwoListener implements View.OnClickListener {
	final SetupPasswordActivity activity;

	PwdBoxTwoListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdTwo;
		this.activity.inputFirstPassword(2);
	}
}
