/*
 * Carries out the detail screen's UI updates on the handler's looper, chosen by message what. 100
 * reverses the sort of currentList and redraws the current calendar. 101 sets up both calendars
 * once content has loaded and points currentList at allList. 102 passes a click at arg1 to the
 * overtime calendar.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Collections;

final class SalaryInDetailHandler extends Handler {
	final SalaryInDetailActivity activity;
	SalaryInDetailHandler(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			//排序
			if (activity.currentList.size() > 0) {
				// visible flips only when the list has items, and its new value goes to
				// OrderComparator, so presses alternate it.
				activity.visible = !activity.visible;
				Collections.sort(activity.currentList, new OrderComparator(activity.visible));
				activity.currentCalender.refresh();
				activity.currentCalender.notifyChanged();
			}
			break;
		// ContentInitThread posts this after initContentView, so the calendars are filled on this
		// handler's looper thread.
		case 101:
			// Both calendars share the context and dataManager and differ in list and last
			// argument.
			activity.holidayCalender.setup(activity.context, activity.holidayList, activity.dataManager, 2);
			activity.overtimeCalender.setup(activity.context, activity.overtimeList, activity.dataManager, 1);
			activity.overtimeCalender.notifyChanged();
			activity.holidayCalender.notifyChanged();
			// This copies the reference, so a later sort of currentList also reorders allList.
			activity.currentList = activity.allList;
			Log.i("zhy", "dataList0.notifyChanged();");
			break;
		case 102:
			int pos = msg.arg1;
			activity.overtimeCalender.clickItem(pos);
			break;
		}

	}
}
