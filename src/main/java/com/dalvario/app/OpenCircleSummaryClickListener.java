/*
 * Opens dataSummaryActivity with the extra from_circleView_statistic set to "from_circleView";
 * OpenSummaryClickListener sends "from_statistic" under the same key instead.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OpenCircleSummaryClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	OpenCircleSummaryClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, dataSummaryActivity.class);
		intent.putExtra("from_circleView_statistic", "from_circleView");
		SalaryRecordNewActivity.appContext.startActivity(intent);
	}
}
