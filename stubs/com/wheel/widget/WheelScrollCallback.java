// Stand-in for the outside wheel widget library: the scroll listener d under its readable name.
package com.wheel.widget;

public interface WheelScrollCallback extends d {
	void onScrollStarted();

	void onScrollFinished();

	default void a() {
		onScrollStarted();
	}

	default void b() {
		onScrollFinished();
	}
}
