/*
 * Passes the fixed digit 9 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 9.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 9 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxNineListener implements View.OnClickListener {

	PwdBoxNineListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdNine;
		this.activity.inputFirstPassword(9);
	}

	final SetupPasswordActivity activity;
}
