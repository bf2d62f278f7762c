/*
 * Posts message 100 to the activity's handler, which reverses the sort on its looper thread.
 */
package com.dalvario.app;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
	final SalaryInDetailActivity activity;
	SortClickListener(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.handler.sendEmptyMessage(100);
	}
}
