/*
 * Toggles the keyboard panel of calendar rows with a collapse animation, keeping the open row's
 * position in calender.state, or -1 when none, and the panel to close in animatingView.
 */
package com.dalvario.app;

import android.util.Log;
import android.view.View;

import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.CollapseAnimation;

final class CalenderKeyboardListener implements RowActionListener {
	final CCalender calender;

	CalenderKeyboardListener(CCalender calender) {
		this.calender = calender;
	}

	@Override
	public final void onRowSelected(View view,
			int position) {
		Log.i("CalendarPanel", "ckickCallBack.startAnim in startAnim pos === "
				+ position);
		View panel = view
				.findViewById(R.id.key_board_panel);
		// A tap while a panel is recorded only closes that panel; another tap opens the next.
		if (this.calender.state >= 0) {
			CollapseAnimation collapseAnimation = new CollapseAnimation(
					this.calender.animatingView, 300);
			this.calender.animatingView.startAnimation(collapseAnimation);
			this.calender.animatingView = null;
			this.calender.state = -1;
			return;
		}

		CollapseAnimation collapseAnimation = new CollapseAnimation(
				panel, 300);
		collapseAnimation.setListener(new PanelCloseCallback(this,
				position));
		panel.startAnimation(collapseAnimation);
		this.calender.animatingView = panel;
		this.calender.state = position;
	}

	@Override
	public final void onDataChanged() {
		// State 0 makes the next selection close animatingView first, such as the first row's
		// panel found by PanelLookupTask.
		this.calender.state = 0;
	}
}
