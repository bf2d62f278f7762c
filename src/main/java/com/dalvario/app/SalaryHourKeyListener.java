/*
 * Edits the hourly base-pay field from a custom keyboard. keyBoard.onKeyPressed turns the view id
 * into a key string, and the field text is changed to match: confirm hides the keyboard and
 * whitens the row, clear empties the text, del drops one character, "." adds a single point, and
 * any other key is appended as a digit within length limits.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class SalaryHourKeyListener implements View.OnClickListener {
	final SalaryHourActivity activity;
	SalaryHourKeyListener(SalaryHourActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		String key = activity.keyBoard.onKeyPressed(v.getId());
		String value = activity.basePerHourView.getText().toString().trim();
		// Keys are matched with contains, in this order, so the first matching word wins.
		if (key.contains("confirm")) {
			activity.keyBoard.setVisibility(View.INVISIBLE);
			activity.perHourLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));

		} else if (key.contains("clear")) {
			if (!value.equalsIgnoreCase("")) {
				value = "";
				activity.basePerHourView.setText(value);
			}
		} else if (key.contains("del")) {
			if (!value.equalsIgnoreCase("")) {
				value = value.substring(0, value.length() - 1);
				activity.basePerHourView.setText(value);
			}
		} else if (key.contains(".")) {
			// A point needs at least one digit before it, and only one is allowed.
			if (!value.equalsIgnoreCase("") && !value.contains(".")) {
				value += ".";
				activity.basePerHourView.setText(value);
			}
		} else {
			// Without a point the limit blocks only at three characters, so "12" becomes "123" and
			// "123" refuses more; "1.2" becomes "1.25" and "1.25" refuses.
			int postion = value.indexOf(".");
			// at most two decimals, and at most two integer digits without a decimal point
			if ((postion >= 0 && postion + 3 <= value.length())
					|| (postion < 0 && value.length() > 2)) {
			} else {
				// The point, if present, must also sit within the first four characters.
				if (postion <= 3) {
					value += key;

					// Text that is not a whole number starting with 1 to 9, such as "05" or
					// "1.25", goes through the zero strip; an empty field typed "0" stays empty.
					if (value.matches("^[1-9]\\d*$")) {
						activity.basePerHourView.setText(value);
					} else {

						value = value.replaceAll("^(0+)", ""); // 去除左边为0
																// 右边
																// 为全
																// 数字
																// 的
																// 整数
																// 字符串
						activity.basePerHourView.setText(value);
					}
				}
			}
		}
	}
}
