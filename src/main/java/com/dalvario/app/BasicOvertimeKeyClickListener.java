/*
 * Turns custom keyboard presses into edits of the manualNum field and, on confirm, saves the
 * number as basic wage or monthly overtime depending on the activity mode, then finishes the
 * activity. A touch on the field sets the shared pending flag, and the first key press afterwards
 * empties the field before handling the key. Every press ends with the cursor moved to the end of
 * the text.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Keyboard handler for the basic / overtime input
 */
final class BasicOvertimeKeyClickListener implements View.OnClickListener {

	final DataSummaryBasicOvertimeActivity activity;

	BasicOvertimeKeyClickListener(DataSummaryBasicOvertimeActivity activity) {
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

		if (activity.mode.equalsIgnoreCase("basic"))
			runText = activity.manualNum.getText().toString().trim();
		else if (activity.mode.equalsIgnoreCase("overtime"))
			runText = activity.manualNum.getText().toString().trim();

		// check for confirm
		if (key.contains("confirm")) {
			activity.manualNum.setText(runText);
			activity.keyboard.setVisibility(View.GONE);
			// an empty value is saved as 0
			if (runText.equalsIgnoreCase("")) {
				runText = "0.0";
			}

			if (activity.mode.equalsIgnoreCase("basic")) {
				activity.salaryCalc.updateBasicWage(activity.month, Float.parseFloat(runText),
						activity.dataType);
			} else if (activity.mode.equalsIgnoreCase("overtime")) {
				activity.salaryCalc.updateMonthOt(activity.month, Float.parseFloat(runText),
						activity.dataType);
			}

			// The activity finishes after confirm in any mode; when the mode is neither basic nor
			// overtime nothing is saved.
			activity.finish();
		} else if (key.contains("clear")) {
			activity.manualNum.setText("");
		} else if (key.contains("del")) {
			// remove last char from runText
			if (!runText.equalsIgnoreCase("")) {
				runText = runText.substring(0, runText.length() - 1);
				activity.manualNum.setText(runText);
			}
		} else if (key.contains(".")) {
			// A point is added only to non-empty text that has none yet: "12" becomes "12.", while
			// "" and "1.5" stay as they are.
			if ((!runText.equalsIgnoreCase("")) && (!runText.contains("."))) {
				runText += ".";
				activity.manualNum.setText(runText);
				DataSummaryBasicOvertimeActivity.setCursorPosition(
						activity.manualNum, runText.length());
			}
		} else {
			// if the cursor is at 0 then clear runText so the new number
			// replaces it
			if (DataSummaryBasicOvertimeActivity
					.getCursorPosition(activity.manualNum) <= 0) {
				runText = "";
			}
			// a zero value is replaced by the new digit
			if (runText.length() != 0
					&& Float.valueOf(runText).floatValue() == 0.0) {
				runText = "";
			}
			int charAfter = runText.indexOf(".");
			if ((charAfter < 0 || (charAfter + 3) > runText.length())) {
				if ((charAfter >= 0) || (runText.length() <= 4)) {
					if (charAfter <= 5) {
						runText = runText + key;
						// The pattern keeps digits, one optional point and up to two decimals;
						// with no point the length test above stops at five digits, so "1234" plus
						// "5" is taken but "12345" takes no more.
						if (runText
								.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
							activity.manualNum.setText(runText);
							DataSummaryBasicOvertimeActivity.setCursorPosition(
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
