/*
 * Passes the fixed digit 0 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 0.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 0 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxZeroListener implements View.OnClickListener {

	PwdBoxZeroListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdZero;
		this.activity.inputFirstPassword(0);
	}

	final SetupPasswordActivity activity;
}
