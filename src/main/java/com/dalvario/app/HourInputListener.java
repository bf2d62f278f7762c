/*
 * Handles each key of the shift-allowance keypad. The keypad turns the view id into a key string.
 * Confirm hides the keypad, parses the accumulated manualInput and saves it for the activity's
 * month and account book, using the update method that item selects. Every other key edits
 * manualInput through appendKey. manualInput lives on the activity, so it persists between clicks
 * and is what confirm reads.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 班次补贴金额(元/天)的键盘：输入存在 manualInput，确认时保存当月班次单价
 */
final class HourInputListener implements View.OnClickListener {

	final DataSummaryShiftValuesActivity activity;

	HourInputListener(DataSummaryShiftValuesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String key = activity.keyBoardNum.onKeyPressed(view.getId());
		String runText = activity.manualInput;
		if (key.contains("confirm")) {
			activity.keyBoardNum.setVisibility(View.GONE);
			// 空值按0保存
			float value = runText.equalsIgnoreCase("") ? 0.0f : Float.parseFloat(runText);
			if (activity.item.equalsIgnoreCase("sub_day_shift")) {
				activity.dataManager.updateSubDayShiftYuanDay(activity.month, value, activity.accountBook);
			} else if (activity.item.equalsIgnoreCase("sub_night_shift")) {
				activity.dataManager.updateSubNightShiftYuanDay(activity.month, value, activity.accountBook);
			} else if (activity.item.equalsIgnoreCase("sub_middle_shift")) {
				activity.dataManager.updateSubMiddleShiftYuanDay(activity.month, value, activity.accountBook);
			}
			// If item matches none of the three shift keys, nothing is saved, but the parsed value
			// is still shown.
			activity.manualNumText.setText(String.valueOf(value));
			return;
		}
		activity.manualInput = appendKey(runText, key);
		activity.manualNumText.setText(activity.manualInput);
	}

	/**
	 * 清除、回退、小数点和数字键：整数最多5位，小数最多2位
	 */
	static String appendKey(String runText, String key) {
		if (key.contains("clear")) {
			return "";
		} else if (key.contains("del")) {
			return runText.equalsIgnoreCase("") ? runText : runText.substring(0, runText.length() - 1);
		} else if (key.contains(".")) {
			// A point is ignored on empty input or when one is already present, so "" never
			// becomes "." and "1.2" never becomes "1.2.".
			return runText.equalsIgnoreCase("") || runText.contains(".") ? runText : runText + ".";
		}
		// 值为0且无小数点时清空后再输入
		String text = runText.length() != 0 && !runText.contains(".") && Float.valueOf(runText) == 0.0f ? "" : runText;
		text += key;
		// An edit that breaks the pattern is dropped and the previous text kept. For example,
		// "12345" plus "6" stays "12345" and "1.25" plus "3" stays "1.25", while "0" plus "5"
		// becomes "5".
		return text.matches("^[0-9]{1,5}(\\.[0-9]{0,2})?$") ? text : runText;
	}
}
