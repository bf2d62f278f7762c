/*
 * Turns key presses from the activity's custom keyboard into edits of the arrange-hours field,
 * allowing up to two decimals, and on confirm stores the value as minutes through salaryCalc. It
 * shares the activity's pending flag with the touch listener: a touch sets it, and the next key
 * press here empties the field before handling the key. The field text is read only in "arrange"
 * mode. Confirm hides the keyboard but does not finish the activity.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Keyboard handler for the arrange hours input
 */
final class ArrangeKeyClickListener implements View.OnClickListener {

	final DataSummaryBasicOvertimeActivity activity;

	ArrangeKeyClickListener(DataSummaryBasicOvertimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.pending) {
			activity.pending = false;
			activity.arrangeHours.setText("");
		}
		int keyCode = view.getId();
		String key = activity.arrangeKeyboard.onKeyPressed(keyCode);
		String runText = "";

		// In other modes runText stays empty, so every edit starts from an empty string.
		if (activity.mode.equalsIgnoreCase("arrange"))
			runText = activity.arrangeHours.getText().toString().trim();

		// check for confirm
		if (key.contains("confirm")) {
			activity.arrangeHours.setText(runText);
			activity.arrangeKeyboard.setVisibility(View.GONE);
			// an empty value is saved as 0
			if (runText.equalsIgnoreCase("")) {
				runText = "0.0";
			}

			if (activity.mode.equalsIgnoreCase("arrange")) {

				// Hours become minutes, so "1.5" gives 90.0 and an empty field gives 0.
				float minutes = Float.parseFloat(runText) * 60;
				activity.salaryCalc.updateArrangeMinsFloat(activity.month, minutes,
						activity.dataType);
			}
		} else if (key.contains("clear")) {
			activity.arrangeHours.setText("");
		} else if (key.contains("del")) {
			// remove last char from runText
			if (!runText.equalsIgnoreCase("")) {
				runText = runText.substring(0, runText.length() - 1);
				activity.arrangeHours.setText(runText);
			}
		} else if (key.contains(".")) {
			if ((!runText.equalsIgnoreCase("")) && (!runText.contains("."))) {
				runText += ".";
				activity.arrangeHours.setText(runText);
				DataSummaryBasicOvertimeActivity.setCursorPosition(
						activity.arrangeHours, runText.length());
			}
		} else {
			// if the cursor is at 0 then clear runText so the new number
			// replaces it
			if (DataSummaryBasicOvertimeActivity
					.getCursorPosition(activity.arrangeHours) <= 0) {
				runText = "";
			}
			// a zero value is replaced by the new digit
			if (runText.length() != 0
					&& Float.valueOf(runText).floatValue() == 0.0) {
				runText = "";
			}
			int charAfter = runText.indexOf(".");
			// A digit is added only while fewer than two follow the point, or, with no point,
			// while the text has at most four characters: "12.3" plus "4" gives "12.34", after
			// which no more digits are taken.
			if ((charAfter < 0 || (charAfter + 3) > runText.length())) {
				if ((charAfter >= 0) || (runText.length() <= 4)) {
					if (charAfter <= 5) {
						runText = runText + key;
						if (runText
								.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
							activity.arrangeHours.setText(runText);
							DataSummaryBasicOvertimeActivity.setCursorPosition(
									activity.arrangeHours, runText.length());
						}
					}
				}
			}
		}
		CharSequence charSequence = activity.arrangeHours.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanableText = (Spannable) charSequence;
			Selection.setSelection(spanableText, charSequence.length());
		}
	}
}
