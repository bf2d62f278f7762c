/*
 * Opens SetupActivity, building the intent from the static appContext but starting it from the
 * activity itself.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OpenSetupClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	OpenSetupClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
		//设置界面
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, SetupActivity.class);
		activity.startActivity(intent);
	}
}
