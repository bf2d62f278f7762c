/*
 * Opens userDataSetActivity only while currentSalaryTimes is 0; for any other count the click does
 * nothing.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OpenUserDataIfIdleClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	OpenUserDataIfIdleClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.currentSalaryTimes==0) {
			Intent intent = new Intent();
			intent.setClass(SalaryRecordNewActivity.appContext, userDataSetActivity.class);
			// Started through appContext rather than the activity.
			SalaryRecordNewActivity.appContext.startActivity(intent);			
		}
	}
}
