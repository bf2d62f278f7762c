/*
 * Timer task that records the keyboard panel of the calendar list's first shown row as
 * animatingView; with no rows it changes nothing.
 */
package com.dalvario.app;

import com.dalvario.app.comprehensive.R;

import java.util.TimerTask;

final class PanelLookupTask extends TimerTask {
	final CCalender calender;
	PanelLookupTask(CCalender calender) {
		this.calender = calender;
	}

	@Override
	public final void run() {
		if (this.calender.listView.getChildAt(0) != null)
			this.calender.animatingView = this.calender.listView
					.getChildAt(0).findViewById(R.id.key_board_panel);
	}
}
