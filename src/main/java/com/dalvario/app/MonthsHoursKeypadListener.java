/*
 * Drives a custom numeric keypad that edits one month's standard hours in the activity's hoursEdit
 * field. Each click gets a key tag from activity.keyboard and branches on it. Confirm saves the
 * value through manager.saveMonthlyStandard, returns it in a result Intent and finishes the
 * activity. Clear, del and "." edit the text directly, and any other tag is appended as a digit
 * within length and format limits. The listener reads and writes the activity's edited flag,
 * hoursEdit, year, hoursText and cursor position.
 */
package com.dalvario.app;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class MonthsHoursKeypadListener implements View.OnClickListener {
	final SetupMonthsHoursDialogActivity activity;

	MonthsHoursKeypadListener(
			SetupMonthsHoursDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// When edited is set, the old text is wiped once before the key is handled, so the first
		// key replaces the shown value instead of extending it.
		if (this.activity.edited) {
			this.activity.edited = false;
			this.activity.hoursEdit.setText("");
		}
		// The key's meaning comes only from the tag returned for the clicked view's id.
		String keyTag = this.activity.keyboard.onKeyPressed(view.getId());
		String input = this.activity.hoursEdit.getText().toString().trim();
		// An empty field counts as "0", so confirming an empty field saves "0", and "." on an
		// empty field gives "0.".
		if (input.equalsIgnoreCase(""))
			input = "0";
		// Tags are matched with contains, so when a tag holds more than one of these words, the
		// earlier branch wins.
		if (keyTag.contains("confirm")) {
			Intent resultIntent = new Intent();
			// hoursText names the edited month as an English word, and month n maps to storage key
			// year plus "-" plus two-digit n, an extra named by that word, and result code 400 +
			// n; e.g. "three" saves under "<year>-03", puts extra "three" and sets result 403.
			if (this.activity.hoursText.equals("one")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-01")
						.toString(), input);
				resultIntent.putExtra("one", input);
				this.activity.setResult(401,
						resultIntent);
			} else if (this.activity.hoursText.equals("two")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-02")
						.toString(), input);
				resultIntent.putExtra("two", input);
				this.activity.setResult(402,
						resultIntent);
			} else if (this.activity.hoursText.equals("three")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-03")
						.toString(), input);
				resultIntent.putExtra("three", input);
				this.activity.setResult(403,
						resultIntent);
			} else if (this.activity.hoursText.equals("four")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-04")
						.toString(), input);
				resultIntent.putExtra("four", input);
				this.activity.setResult(404,
						resultIntent);
			} else if (this.activity.hoursText.equals("five")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-05")
						.toString(), input);
				resultIntent.putExtra("five", input);
				this.activity.setResult(405,
						resultIntent);
			} else if (this.activity.hoursText.equals("six")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-06")
						.toString(), input);
				resultIntent.putExtra("six", input);
				this.activity.setResult(406,
						resultIntent);
			} else if (this.activity.hoursText.equals("seven")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-07")
						.toString(), input);
				resultIntent.putExtra("seven", input);
				this.activity.setResult(407,
						resultIntent);
			} else if (this.activity.hoursText.equals("eight")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-08")
						.toString(), input);
				resultIntent.putExtra("eight", input);
				this.activity.setResult(408,
						resultIntent);
			} else if (this.activity.hoursText.equals("nine")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-09")
						.toString(), input);
				resultIntent.putExtra("nine", input);
				this.activity.setResult(409,
						resultIntent);
			} else if (this.activity.hoursText.equals("ten")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-10")
						.toString(), input);
				resultIntent.putExtra("ten", input);
				this.activity.setResult(410,
						resultIntent);
			} else if (this.activity.hoursText.equals("eleven")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-11")
						.toString(), input);
				resultIntent.putExtra("eleven", input);
				this.activity.setResult(411,
						resultIntent);
			} else if (this.activity.hoursText.equals("twelve")) {
				this.activity.manager.saveMonthlyStandard(new StringBuilder(
						String.valueOf(this.activity.year)).append("-12")
						.toString(), input);
				resultIntent.putExtra("twelve", input);
				this.activity.setResult(412,
						resultIntent);
			}
			// The activity finishes on every confirm; if hoursText matches none of the twelve
			// words, nothing is saved and no result is set first.
			this.activity.finish();
		} else if (keyTag.contains("clear")) {
			this.activity.hoursEdit.setText("");
		} else if (keyTag.contains("del")) {
			if (!input.equalsIgnoreCase("")) {
				// Drops the last character and moves the cursor to the new end; e.g. "12.5"
				// becomes "12.", and "0" becomes empty.
				String newText = input.substring(0, -1 + input.length());
				this.activity.hoursEdit.setText(newText);
				this.activity.setCursorPosition(newText.length());
			}
		} else if (keyTag.contains(".")) {
			// A point is added only when the text has none yet, so "12" becomes "12." and a second
			// "." is ignored.
			if ((!input.equalsIgnoreCase("")) && (!input.contains("."))) {
				String newText = new StringBuilder(String.valueOf(input)).append(
						".").toString();
				this.activity.hoursEdit.setText(newText);
				this.activity.setCursorPosition(newText.length());
			}
		} else {
			// With the cursor at the start, the current text is discarded and the digit starts a
			// new value.
			if (this.activity.getCursorPosition() <= 0)
				input = "";
			// A value that parses to zero is also dropped, so leading zeros don't build up; e.g.
			// "0" followed by 7 gives "7", not "07".
			if ((input.length() != 0)
					&& (Float.valueOf(input).floatValue() == 0.0F))
				input = "";
			int i = input.indexOf(".");
			// limit the number of integer and decimal digits
			if ((i < 0) || (i + 4 > input.length())) {
				// Without a point, at most three integer digits are allowed: "12" plus 3 gives
				// "123", but "123" plus 4 returns at once. A return here also skips the selection
				// step at the end.
				if (((i < 0) && (input.length() > 2)) || (i > 3))
					return;
				String newText = new StringBuilder(String.valueOf(input)).append(
						keyTag).toString();
				// The pattern is the final guard on decimals: "1.23" passes the length check
				// above, but "1.234" fails here and the text stays unchanged.
				if (newText.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
					this.activity.hoursEdit.setText(newText);
					this.activity.setCursorPosition(newText.length());
				}
			}
		}
		CharSequence text = this.activity.hoursEdit.getText()
				.toString().trim();
		if ((text instanceof Spannable))
			Selection.setSelection((Spannable) text,
					text.length());
	}
}
