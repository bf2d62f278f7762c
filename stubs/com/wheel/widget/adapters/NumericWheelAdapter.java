// Stand-in for the outside wheel widget library: a wheel adapter over the numbers 0 to max.
package com.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter implements WheelAdapter {
	private final int max;
	private final String format;

	public NumericWheelAdapter(Context context) {
		this(context, 23, null);
	}

	public NumericWheelAdapter(Context context, int max, String format) {
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max + 1;
	}

	public String getItem(int index) {
		return format == null ? Integer.toString(index) : String.format(format, index);
	}
}
