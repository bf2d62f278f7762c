/*
 * During a panel's collapse animation, keeps selecting the tapped row's position in the calendar
 * list so the list scrolls to it.
 */
package com.dalvario.app;

import com.talrovik.widget.CollapseListener;

final class PanelCloseCallback implements CollapseListener {
	private final int position;
	
	
	final CalenderKeyboardListener owner;
	PanelCloseCallback(CalenderKeyboardListener owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onAnimationProgress() {
		this.owner.calender.listView.setSelection(position);
	}
}
