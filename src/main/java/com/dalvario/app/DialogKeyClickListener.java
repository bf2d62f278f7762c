/*
 * Turns custom keyboard presses into a whole-number leave percentage from 0 to 100 in
 * percentInput, refreshing the activity's result after each accepted change. On confirm it stores
 * the activity result and the percentage for compassionate or sick leave, returns the result to
 * the caller with a mode-specific result code, and finishes. It reads the field on every press and
 * has no pending flag, so touching the field does not clear it.
 */
package com.dalvario.app;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Keyboard handler for the leave percentage input
 */
final class DialogKeyClickListener implements View.OnClickListener {
	final DataSummaryDialogDialogActivity activity;

	DialogKeyClickListener(DataSummaryDialogDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		int keyCode = view.getId();
		String key = activity.keyboard.onKeyPressed(keyCode);
		String runText = activity.percentInput.getText().toString().trim();

		// check for confirm
		if (key.contains("confirm")) {
			// Empty input is confirmed as "0.00", the text then used for the result and the saved
			// percentage.
			if (runText.equalsIgnoreCase(""))
				runText = "0.00";
			DataSummaryDialogDialogActivity.updateResultFromText(activity, runText);
			Intent intent = activity.getIntent();
			if (activity.mode.equals("ded_compassionate_leave")) {
				activity.salaryCalc.updateDedCompassionateYuanHour(activity.month, activity.result, activity.accountBook);
				activity.salaryCalc
						.updateDedCompassionatePercentage(activity.month, Float.parseFloat(runText), activity.accountBook);
				intent.putExtra("yuan_hour_result", activity.result);
				// The caller tells the leave types apart by result code: 201 for compassionate
				// leave, 301 for sick leave; other modes finish without setting a result.
				activity.setResult(201, intent);
			} else if (activity.mode.equals("ded_sick_leave")) {
				activity.salaryCalc.updateDedSickYuanHour(activity.month, activity.result, activity.accountBook);
				activity.salaryCalc.updateDedSickPercentage(activity.month, Float.parseFloat(runText), activity.accountBook);
				intent.putExtra("yuan_hour_result", activity.result);
				activity.setResult(301, intent);
			}

			activity.finish();
		} else if (key.contains("clear")) {
			activity.percentInput.setText("");
			// Clear empties both the input and the shown result.
			activity.resultText.setText("");
		} // check for delete
		else if (key.contains("del")) {
			// remove last char from runText
			if (!runText.equalsIgnoreCase("")) {
				runText = runText.substring(0, runText.length() - 1);
				activity.percentInput.setText(runText);
				DataSummaryDialogDialogActivity.updateResultFromText(activity, runText);
			}
		} // digits; the decimal point key is ignored
		else if (!key.contains(".")) {
			// if the cursor is at 0 then clear runText so the new
			// number replaces it
			if (activity.getCursorPosition() <= 0) {
				runText = "";
			}
			// a zero value is replaced by the new digit
			if (runText.length() != 0
					&& Float.valueOf(runText).floatValue() == 0.0) {
				runText = "";
			}
			// then numbers
			int charAfter = runText.indexOf(".");
			if (charAfter < 0 || (charAfter + 3) > runText.length()) {
				if (charAfter >= 0 || runText.length() <= 3) {
					if (charAfter <= 2) {
						runText = runText + key;
						// Only 0 to 100 without leading zeros passes: "10" plus "0" gives "100",
						// but "100" plus "1" fails, so the field keeps "100".
						if (runText.matches("^([1-9]?\\d|100)$")) {
							activity.percentInput.setText(runText);
							activity.setCursorPosition(runText.length());
							DataSummaryDialogDialogActivity.updateResultFromText(activity, runText);
						}
					}
				}
			}

		}
		CharSequence charSequence = activity.percentInput.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanableText = (Spannable) charSequence;
			Selection.setSelection(spanableText, charSequence.length());
		}
	}
}
