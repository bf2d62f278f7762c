package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 7 key for the first pad; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxSevenListener implements View.OnClickListener {

	PwdBoxSevenListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdSeven;
		this.activity.inputFirstPassword(7);
	}

	final SetupPasswordActivity activity;
}
