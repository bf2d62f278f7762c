/*
 * Updates the user manager view each time the sliding menu finishes opening.
 */
package com.dalvario.app;

final class MenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener{

	final SalaryRecordNewActivity activity;

	MenuOpenListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}
	@Override
	public final void onOpened() {
		activity.userManagerView.updateView();
	}
}
