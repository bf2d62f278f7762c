// Stand-in for the outside wheel widget library: the listener told when a scroll starts and ends.
package com.wheel.widget;

public interface WheelScrollCallback {
	void onScrollStarted();

	void onScrollFinished();
}
