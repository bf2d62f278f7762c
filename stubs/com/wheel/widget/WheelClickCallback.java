// Stand-in for the outside wheel widget library: the listener told of a tap on an item.
package com.wheel.widget;

public interface WheelClickCallback {
	void onItemClicked(WheelView wheel, int index);
}
