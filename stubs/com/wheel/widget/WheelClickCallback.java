// Stand-in for the outside wheel widget library: the click listener c under its readable name.
package com.wheel.widget;

public interface WheelClickCallback extends c {
	void onItemClicked(WheelView wheel, int index);

	default void a(WheelView wheel, int index) {
		onItemClicked(wheel, index);
	}
}
