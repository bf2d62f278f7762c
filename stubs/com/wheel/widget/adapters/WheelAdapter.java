// Stand-in for the outside wheel widget library: what a wheel reads from its adapter.
package com.wheel.widget.adapters;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
