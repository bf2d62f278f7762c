/*
 * Routes presses on the activity's custom numeric keypad into one of two amount fields and saves
 * the value on confirm. The target field is manualNumInput or manualPerNumInput, chosen by txtType
 * (social or housing) together with socialType or housingType of 1 or 2. Confirm hides the keypad
 * and sends the number to the matching dataHelper update for the current month and accountBook.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

final class SocialHundingKeypadListener
  implements android.view.View.OnClickListener
{

  final DataSummarySocialHundingActivity activity;

  SocialHundingKeypadListener(DataSummarySocialHundingActivity datasummarysocialhundingactivity)
  {
    super();
    this.activity = datasummarysocialhundingactivity;
  }

  public final void onClick(View v)
  {
		EditText textView = null;
		String key = this.activity.keyboard.onKeyPressed(v.getId());

		if (activity.txtType
				.equalsIgnoreCase("social")) {
			if (this.activity.socialType == 1) {
				textView = activity.manualNumInput;
			} else if (this.activity.socialType == 2) {
				textView = activity.manualPerNumInput;
			}
		} else if (this.activity.txtType
				.equalsIgnoreCase("housing")) {
			if (this.activity.housingType == 1) {
				textView = activity.manualNumInput;
			} else if (this.activity.housingType == 2) {
				textView = activity.manualPerNumInput;
			}
		}
		String tv = textView.getText().toString().trim();
		if (key.contains("confirm")) {
			this.activity.keyboard.setVisibility(View.GONE);
			textView.setText(tv);
			// An empty field is saved as 0.0, so parseFloat never sees an empty string.
			if (tv.equalsIgnoreCase("")) {
				tv = "0.0";
			}
			float sums = Float.parseFloat(tv);
			if (activity.txtType
					.equalsIgnoreCase("social")) {

				if (this.activity.socialType == 1) {
					activity.dataHelper.updateSocialSecurity(sums, activity.socialType,
							activity.month, activity.accountBook);
				} else if (this.activity.socialType == 2) {
					float salary = activity.socialHousingSalaryAll;
					activity.dataHelper.updateSocialPercentage(sums, activity.socialType,
							activity.month, activity.accountBook);
				}
			} else if (activity.txtType
					.equalsIgnoreCase("housing")) {
				if (this.activity.housingType == 1) {
					activity.dataHelper.updateHousingFund(sums, activity.housingType,
							activity.month, activity.accountBook);
				} else if (this.activity.housingType == 2) {
					float salary = activity.socialHousingSalaryAll;
					activity.dataHelper.updateHousingPercentage(sums, activity.housingType,
							activity.month, activity.accountBook);
				}
			}
		} else if (key.contains("clear")) {
			textView.setText("");
		} else if (key.contains("del")) {
			if (!tv.equalsIgnoreCase("")) {
				textView.setText(tv.substring(0, tv.length() - 1));
			}
		} else if (key.contains(".")) {
			// A decimal point is added only after at least one character and only once.
			if ((!tv.equalsIgnoreCase("")) && (!tv.contains("."))) {
				textView.setText(tv + ".");
				activity.setCursorPosition(textView, tv.length() + 1);
			}
		}

		else {

			// With the cursor at the start, typing begins a new value instead of inserting before
			// the existing text.
			if (activity.getCursorPosition(textView) <= 0) {
				tv = "";
			}
			// 值为0时清空后再输入
			if (tv.length() != 0 && Float.valueOf(tv) == 0.0) {
				tv = "";
			}
			// 已有两位小数则不再输入
			if (tv.indexOf(".") >= 0
					&& tv.indexOf(".") + 3 <= tv.length()) {

			} else if ((tv.indexOf(".") < 0 && tv.length() > 4)
					|| (tv.indexOf(".") > 5)) {
				// 整数部分最多5位
			} else {
				// Input is capped at two decimals and five integer digits. For example, "12.3"
				// plus 4 gives "12.34" because the dot is at 2 and 2+3 > 4; a further digit is
				// refused since 5 <= 5. "12345" without a dot also refuses more digits.
				tv += key;
				// Text that no longer forms digits with at most one dot and two decimals is
				// dropped, and the field keeps its old value.
				if (tv.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
					textView.setText(tv);
					activity.setCursorPosition(textView, tv.length());
				}
			}
		}

		// The caret is moved to the end after every key, so later edits always append.
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
  }
}
