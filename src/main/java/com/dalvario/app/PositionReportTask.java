/*
 * On each run, waits while ready is false, then reports the gallery's selected position plus one
 * to the activity's handler as message 1, under the key "pos".
 */
package com.dalvario.app;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

public final class PositionReportTask extends TimerTask {
	public volatile boolean ready = true;    
	final BBSHomeActivity activity;
	
	public PositionReportTask(BBSHomeActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void run() {
		synchronized (this) {
			// wait until the task is marked ready again
			while (!ready) {
				// Each pass waits on this task's monitor, so ready is rechecked after a notify on
				// the task or an interrupt, whose flag is then cleared.
				try {
					Thread.sleep(100);
					this.wait();
				} catch (InterruptedException e) {
					Thread.interrupted();
				}
			}
		}

		try {

			activity.pageIndex = activity.gallery.getSelectedItemPosition() + 1;
			System.out.println(activity.pageIndex + "");
			Message m = new Message();
			Bundle b = new Bundle();
			b.putInt("pos", activity.pageIndex);
			m.setData(b);
			m.what = 1;
			activity.handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
