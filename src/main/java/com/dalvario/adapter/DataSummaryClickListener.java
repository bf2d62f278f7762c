/*
 * Click handler that opens dataSummaryActivity from the adapter's context, adding the string extra
 * from_circleView_statistic set to from_circleView.
 */
package com.dalvario.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.dataSummaryActivity;

final class DataSummaryClickListener implements View.OnClickListener {

	final SalaryBillAdapter adapter;

	DataSummaryClickListener(SalaryBillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, dataSummaryActivity.class);
		intent.putExtra("from_circleView_statistic", "from_circleView");
		adapter.context.startActivity(intent);
	}
}
