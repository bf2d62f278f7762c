/*
 * Closes the detail activity when the attached view is clicked.
 */
package com.dalvario.app;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SalaryInDetailActivity activity;
	FinishClickListener(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
