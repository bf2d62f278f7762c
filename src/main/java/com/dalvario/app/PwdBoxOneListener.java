/*
 * Passes the fixed digit 1 to the setup activity on every click; the clicked view is ignored, so
 * any view wired here enters 1.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 1 key; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxOneListener implements View.OnClickListener {

	PwdBoxOneListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdOne;
		this.activity.inputFirstPassword(1);
	}

	final SetupPasswordActivity activity;
}
