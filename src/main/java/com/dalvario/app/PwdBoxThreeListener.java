package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 3 key for the first pad; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxThreeListener implements View.OnClickListener {

	PwdBoxThreeListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdThree;
		this.activity.inputFirstPassword(3);
	}

	final SetupPasswordActivity activity;
}
