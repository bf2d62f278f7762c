/*
 * Handles the leave-hours keypad the way the shift keypad does, sharing
 * HourInputListener.appendKey to edit arrangeInput. On confirm it hides the keypad, converts the
 * hours to minutes and stores them under the leave type that item names, for the current month and
 * account book.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 事假、病假小时数的键盘：输入存在 arrangeInput，确认时按分钟保存
 */
final class MinuteInputListener implements View.OnClickListener {

	final DataSummaryShiftValuesActivity activity;

	MinuteInputListener(DataSummaryShiftValuesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String key = activity.leaveHoursKeyboard.onKeyPressed(view.getId());
		String runText = activity.arrangeInput;
		if (key.contains("confirm")) {
			activity.leaveHoursKeyboard.setVisibility(View.GONE);
			// 输入的是小时，保存为分钟：1.5 保存为 90
			float minutes = (runText.equalsIgnoreCase("") ? 0.0f : Float.parseFloat(runText)) * 60;
			if (activity.item.equalsIgnoreCase("ded_compassionate_leave")) {
				activity.dataManager.updateDedCompassionateMinsFloat(activity.month, minutes, activity.accountBook);
			} else if (activity.item.equalsIgnoreCase("ded_sick_leave")) {
				activity.dataManager.updateDedSickMinsFloat(activity.month, minutes, activity.accountBook);
			}
			// The field shows hours again as minutes divided by 60, so an entry of "2" is stored
			// as 120 and redisplayed as 2.0.
			activity.dayCountText.setText(String.valueOf(minutes / 60));
			return;
		}
		activity.arrangeInput = HourInputListener.appendKey(runText, key);
		activity.dayCountText.setText(activity.arrangeInput);
	}
}
