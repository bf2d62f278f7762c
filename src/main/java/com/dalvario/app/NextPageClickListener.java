/*
 * Moves the circle pager one page forward and keeps defaultPage within 0 to 2; at page 2 the click
 * does nothing.
 */
package com.dalvario.app;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	NextPageClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {

		if(activity.defaultPage<2){
			activity.defaultPage++;
			activity.circlePager.setCurrentItem(activity.defaultPage);
		}
	}
}
