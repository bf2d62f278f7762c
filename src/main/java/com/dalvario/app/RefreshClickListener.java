package com.dalvario.app;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	RefreshClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		// The manual backup shows its result: shareEnabled is set before the login check and backup run.
		SalaryRecordNewActivity.enableShare(activity);
		activity.checkLoginAndBackup();
	}
}
