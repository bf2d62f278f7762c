// Stand-in for the outside wheel widget library: the listener told of a change of the current item.
package com.wheel.widget;

public interface WheelChangeCallback {
	void onChanged(int oldValue, int newValue);
}
