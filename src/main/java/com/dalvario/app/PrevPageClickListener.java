/*
 * Moves the circle pager one page back and keeps defaultPage at 0 or above; at page 0 the click
 * does nothing.
 */
package com.dalvario.app;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	PrevPageClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
		if(activity.defaultPage>0){
			activity.defaultPage--;
			activity.circlePager.setCurrentItem(activity.defaultPage);
		}
	}
}
