/*
 * Each click flips the activity's sliding menu between open and closed.
 */
package com.dalvario.app;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	ShowDialogClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		// Passes the click straight on to slidingMenu.toggle().
		activity.slidingMenu.toggle();
	}
}
