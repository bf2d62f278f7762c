/*
 * Drives a custom number keypad for the money field of CreateSalaryBillInfoActitivy, where the
 * keyboard maps each clicked view id to a key string. Confirm saves the field, or "0" if it is
 * empty, under the "money" preference and hides the keypad. Clear and del edit the text, and "."
 * adds a single dot after at least one digit. Digits are appended only while the result stays a
 * number with at most two decimals, and the caret is moved to the end after every key.
 */
package com.dalvario.app.bill;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.dalvario.app.comprehensive.R;

final class SalaryBillInfoClickListener implements View.OnClickListener {

	SalaryBillInfoClickListener(
			CreateSalaryBillInfoActitivy billInfoActivity) {
		activity = billInfoActivity;
	}

	public final void onClick(View view) {
		int i = view.getId();
		String key = activity.keyboard.onKeyPressed(i);
		String text = activity.moneyEdit.getText().toString().trim();
		if (key.contains("confirm")) {
			String money = "0";
			if (!text.equalsIgnoreCase("")) {
				money = text;
			}
			activity.prefsHelper.setString("money", money);
			activity.keyboard.setVisibility(View.INVISIBLE);
			activity.saveButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.blue5));
		} else if (key.contains("clear")) {
			activity.moneyEdit.setText("");
		} else if (key.contains("del")) {
			if (!text.equalsIgnoreCase("")) {
				String shortened = text.substring(0, -1 + text.length());
				activity.moneyEdit.setText(shortened);
			}
		} else if (key.contains(".")) {
			if (!text.equalsIgnoreCase("") && !text.contains(".")) {
				String withDot = (new StringBuilder(String.valueOf(text)))
						.append(".").toString();
				activity.moneyEdit.setText(withDot);
				activity.moneyEdit.setSelection(withDot.length());
			}
		} else {
			// A caret at position 0 discards the current text, so the typed digit starts a fresh
			// value.
			int j = activity.moneyEdit.getSelectionStart();
			if (j <= 0)
				text = "";
			// A zero value without a dot is dropped, so "0" followed by 7 gives "7", not "07".
			if (text.length() != 0 && !text.contains(".") && Float.valueOf(text).floatValue() == 0.0F)
				text = "";
			int k = text.indexOf(".");
			// 最多两位小数，整数部分长度受限
			if (k < 0 || k + 3 > text.length()) {
				if (k < 0 && text.length() > 4 || k > 5)
					return;
				String appended = (new StringBuilder(String.valueOf(text))).append(key)
						.toString();
				// The pattern accepts digits, an optional dot and up to two decimals, so a key
				// that would break this shape is dropped.
				if (appended.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
					activity.moneyEdit.setText(appended);
					activity.moneyEdit.setSelection(appended.length());
				}
			}
		}
		CharSequence charsequence = activity.moneyEdit.getText();
		if (charsequence instanceof Spannable)
			Selection.setSelection((Spannable) charsequence,
					charsequence.length());
	}

	final CreateSalaryBillInfoActitivy activity;
}
