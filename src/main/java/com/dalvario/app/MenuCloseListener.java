/*
 * When the sliding menu closes, refreshes the promote dot, logs the close and updates the user
 * manager view.
 */
package com.dalvario.app;

import android.util.Log;

final class MenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener {
    
	final SalaryRecordNewActivity activity;

	MenuCloseListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}
	@Override
	public final void onClosed() {
		activity.refreshPromoteDot();
		Log.i("MenuLog", "onClose");
		activity.userManagerView.updateView();
	}
}
