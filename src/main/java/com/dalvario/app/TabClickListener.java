/*
 * Switches the activity's ViewPager to the page index fixed at construction and logs the click;
 * each tab gets its own instance.
 */
package com.dalvario.app;

import android.util.Log;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final SalaryInDetailActivity activity;
	private int position=0;

	public TabClickListener(SalaryInDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The index is passed as is; ViewPager clamps one out of range.
		activity.viewPager.setCurrentItem(position);
		Log.i("zhy", "list item number " + position + "is clicked");
	}
}
