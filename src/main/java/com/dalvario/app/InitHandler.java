/*
 * On message 0, refreshes the activity's update hint and then its red dots; other message codes
 * are ignored.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;

final class InitHandler extends Handler {
	
	final SalaryRecordNewActivity activity;
	
	InitHandler(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void handleMessage(Message m) {
		switch (m.what) {
		case 0:
			activity.refreshUpdateHint();
			activity.refreshRedDots();
			break;
		}
	}
}
