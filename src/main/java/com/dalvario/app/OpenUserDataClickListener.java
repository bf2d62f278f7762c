/*
 * Opens userDataSetActivity on each click, building the intent from the static appContext and
 * starting it from the activity.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OpenUserDataClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	OpenUserDataClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, userDataSetActivity.class);
		activity.startActivity(intent);
	}
}
