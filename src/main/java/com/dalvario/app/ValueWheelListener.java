/*
 * Mirrors the day wheel onto dayCountText on each change, showing the AppConstants.dayOptions
 * entry at the new index without saving anything.
 */
package com.dalvario.app;

import com.e.AppConstants;

/**
 * 班次天数轮盘变化时显示所选天数，由确定按钮保存
 */
final class ValueWheelListener implements com.wheel.widget.WheelChangeCallback {

	final DataSummaryShiftValuesActivity activity;

	ValueWheelListener(DataSummaryShiftValuesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(int oldValue, int newValue) {
		activity.dayCountText.setText(AppConstants.dayOptions[newValue]);
	}
}
