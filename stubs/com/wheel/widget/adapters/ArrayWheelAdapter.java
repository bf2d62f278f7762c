// Stand-in for the outside wheel widget library: a wheel adapter over an array of texts.
package com.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter implements WheelAdapter {
	private final Object[] items;

	public ArrayWheelAdapter(Context context, Object[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return String.valueOf(items[index]);
	}
}
