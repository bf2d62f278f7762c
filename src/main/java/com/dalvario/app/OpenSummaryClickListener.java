/*
 * Opens dataSummaryActivity with from_circleView_statistic set to "from_statistic"; the circle
 * view's listener passes "from_circleView" under the same key.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OpenSummaryClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	OpenSummaryClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
		//统计
		Intent intent = new Intent();
		intent.setClass(SalaryRecordNewActivity.appContext, dataSummaryActivity.class);
		intent.putExtra("from_circleView_statistic", "from_statistic");
		activity.startActivity(intent);		
	}
}
