package com.dalvario.app;

import android.util.Log;

/**
 * Runs initContentView off the UI thread, then posts 101 so the handler refreshes the calendars.
 */
final class ContentInitThread extends Thread {
	final SalaryInDetailActivity activity;
	ContentInitThread(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {

		Log.i("zhy", "before init content view thread if ==== " + getId());
		SalaryInDetailActivity.initContentView(activity);

		Log.i("zhy", "thread if ==== " + getId());
		activity.handler.sendEmptyMessage(101);

	}

}
