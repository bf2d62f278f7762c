package com.dalvario.calender;

import com.wheel.widget.WheelScrollCallback;

/**
 * Flags Hour_select as having a result as soon as a wheel starts scrolling; the end of scrolling
 * is ignored.
 */
final class WheelTouchListener implements WheelScrollCallback {
	final Hour_select owner;

	WheelTouchListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onScrollStarted() {
		this.owner.hasResult = true;
	}

	@Override
	public final void onScrollFinished() {
	}
}
