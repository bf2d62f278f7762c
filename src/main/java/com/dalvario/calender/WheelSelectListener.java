package com.dalvario.calender;

import com.wheel.widget.WheelClickCallback;
import com.wheel.widget.WheelView;

/**
 * Makes a tap on a wheel item select that item, scrolling the wheel to it with animation.
 */
final class WheelSelectListener implements WheelClickCallback {
	final Hour_select owner;

	WheelSelectListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onItemClicked(WheelView wheel, int index) {
		wheel.setCurrentItem(index, true);
	}
}
