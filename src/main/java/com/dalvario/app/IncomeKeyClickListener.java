/*
 * Turns custom keyboard presses into edits of the income field, allowing up to two decimals, and
 * on confirm saves the number through salaryCalc.updateTax for the month and data type, then
 * finishes the activity. The pending flag set by IncomeTouchListener makes the first key press
 * after a touch empty the field. The field is read only in "income" mode, and each press ends with
 * the cursor at the end of the text.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Keyboard handler for the income input
 */
final class IncomeKeyClickListener implements View.OnClickListener {

	final DataSummaryIncomeActivity activity;

	IncomeKeyClickListener(DataSummaryIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.pending) {
			activity.pending = false;
			activity.manualNum.setText("");
		}
		int keyCode = view.getId();
		String key = activity.keyboard.onKeyPressed(keyCode);
		String runText = "";

		if (activity.mode.equalsIgnoreCase("income"))
			runText = activity.manualNum.getText().toString().trim();

		// check for confirm
		if (key.contains("confirm")) {
			activity.manualNum.setText(runText);
			activity.keyboard.setVisibility(View.GONE);
			// an empty value is saved as 0
			if (runText.equalsIgnoreCase("")) {
				runText = "0.0";
			}

			if (activity.mode.equalsIgnoreCase("income")) {
				activity.salaryCalc.updateTax(activity.month, Float.parseFloat(runText),
						activity.dataType);
			}
			activity.finish();
		} else if (key.contains("clear")) {
			activity.manualNum.setText("");
		} else if (key.contains("del")) {
			// remove last char from runText
			if (!runText.equalsIgnoreCase("")) {
				// Delete drops the last character, so "12.5" becomes "12." and a trailing point
				// can remain.
				runText = runText.substring(0, runText.length() - 1);
				activity.manualNum.setText(runText);
			}
		} else if (key.contains(".")) {
			if ((!runText.equalsIgnoreCase("")) && (!runText.contains("."))) {
				runText += ".";
				activity.manualNum.setText(runText);
				DataSummaryIncomeActivity.setCursorPosition(
						activity.manualNum, runText.length());
			}
		} else {
			// if the cursor is at 0 then clear runText so the new number
			// replaces it
			if (DataSummaryIncomeActivity
					.getCursorPosition(activity.manualNum) <= 0) {
				runText = "";
			}
			// a zero value is replaced by the new digit
			if (runText.length() != 0
					&& Float.valueOf(runText).floatValue() == 0.0) {
				runText = "";
			}
			int charAfter = runText.indexOf(".");
			// With no point the text may have at most four characters before the new digit, so
			// five digits in all; with a point fewer than two decimals, so "7.2" plus "5" gives
			// "7.25" and then no more.
			if ((charAfter < 0 || (charAfter + 3) > runText.length())) {
				if ((charAfter >= 0) || (runText.length() <= 4)) {
					if (charAfter <= 5) {
						runText = runText + key;
						if (runText
								.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
							activity.manualNum.setText(runText);
							DataSummaryIncomeActivity.setCursorPosition(
									activity.manualNum, runText.length());
						}
					}
				}
			}
		}
		CharSequence charSequence = activity.manualNum.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanableText = (Spannable) charSequence;
			Selection.setSelection(spanableText, charSequence.length());
		}
	}
}
