// Stand-in for the outside wheel widget library: the change listener b under its readable name.
package com.wheel.widget;

public interface WheelChangeCallback extends b {
	void onChanged(int oldValue, int newValue);

	default void a(int oldValue, int newValue) {
		onChanged(oldValue, newValue);
	}
}
