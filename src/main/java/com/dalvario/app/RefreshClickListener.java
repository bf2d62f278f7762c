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
		// The refresh is prepared before the login check and backup run.
		activity.prepareRefresh();
		activity.checkLoginAndBackup();
	}
}
