/*
 * Passes the fixed digit 4 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 4.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 4 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxFourListener implements View.OnClickListener {

	PwdBoxFourListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdFour;
		this.activity.inputFirstPassword(4);
	}

	final SetupPasswordActivity activity;
}
