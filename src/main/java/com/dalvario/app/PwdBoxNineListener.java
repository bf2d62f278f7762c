package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

/**
 * Digit 9 key; the input handling is in SetupPasswordActivity.enterDigit.
 */
final class PwdBoxNineListener implements View.OnClickListener {

	PwdBoxNineListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TextView digitView = this.activity.pwdNine;
		SetupPasswordActivity.enterDigit(this.activity, 9);
	}

	final SetupPasswordActivity activity;
}
