package com.dalvario.calender;

import com.e.AppConstants;
import com.wheel.widget.WheelChangeCallback;
import com.wheel.widget.WheelView;

/**
 * Keeps Hour_select's hour and minute strings in step with a pair of wheels. On a change to either
 * wheel, it reads both current items and calls saveRecord.
 */
final class WheelPairListener implements WheelChangeCallback {
	private final WheelView wheelMinute;
	private final WheelView wheelHour;
	final Hour_select owner;

	WheelPairListener(Hour_select hourSelect, WheelView minuteWheel, WheelView hourWheel) {
		this.owner = hourSelect;
		this.wheelMinute = minuteWheel;
		this.wheelHour = hourWheel;
	}

	@Override
	public final void onChanged(int oldValue, int newValue) {
		// The minute index maps through AppConstants.minuteOptions, but the hour index is used
		// directly, so hour item 0 means hour 0. The old and new values are ignored, so it works
		// whichever wheel fired.
		this.owner.minValue = AppConstants.minuteOptions[this.wheelMinute.getCurrentItem()];
		this.owner.hourValue = Integer.toString(this.wheelHour.getCurrentItem());
		this.owner.saveRecord();
	}
}
