package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 8 key for the first pad; the input handling is in SetupPasswordActivity.inputFirstPassword.
 */
final class PwdBoxEightListener implements View.OnClickListener {
	final SetupPasswordActivity activity;

	PwdBoxEightListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdEight;
		this.activity.inputFirstPassword(8);
	}
}
