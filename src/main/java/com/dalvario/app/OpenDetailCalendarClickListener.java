/*
 * Opens SalaryInDetailCalendarActivity, then logs under the TraceLog tag the system time in
 * milliseconds right after the start request.
 */
package com.dalvario.app;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class OpenDetailCalendarClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	OpenDetailCalendarClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, SalaryInDetailCalendarActivity.class);
		activity.startActivity(intent);
		Log.i("TraceLog", "start  sSalaryInDetailActivity == " + System.currentTimeMillis());
	}
}
