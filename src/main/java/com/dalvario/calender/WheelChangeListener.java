package com.dalvario.calender;

import com.wheel.widget.WheelChangeCallback;

/**
 * A wheel change callback whose onChanged does nothing, so registering it never alters Hour_select
 * state.
 */
final class WheelChangeListener implements WheelChangeCallback {
	final Hour_select owner;

	WheelChangeListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onChanged(int oldValue, int newValue) {
	}
}
