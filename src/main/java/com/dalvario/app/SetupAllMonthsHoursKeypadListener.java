/*
 * Handles the numeric keypad for the standard-hours field customText. The first key after the
 * keypad opens wipes the field. Confirm saves the value for currentMonth through
 * saveStandardForYear and hides the keypad. Clear, del and point edit the text, and digits are
 * appended only while the result stays a number with at most two decimals.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class SetupAllMonthsHoursKeypadListener implements
		View.OnClickListener
{
	final SetupAllMonthsHoursActivity activity;

	SetupAllMonthsHoursKeypadListener(
			final SetupAllMonthsHoursActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		if (this.activity.keyboardShown)
		{
			// 第一次清空被选中editText
			SetupAllMonthsHoursActivity.resetKeyboardShown(this.activity);
			this.activity.customText.setText("");
		}
		String keyValue = this.activity.keyboard.onKeyPressed(v
				.getId());
		String text = this.activity.customText.getText().toString().trim();
		if (keyValue.contains("confirm"))
		{
			if (text.equalsIgnoreCase(""))
			{
				// An empty field saves 0, while the field itself shows "0.00".
				text = "0";
				activity.customText.setText("0.00");
			}

			// Float.parseFloat accepts a trailing point, so "12." saves 12.
			this.activity.dataHelper.saveStandardForYear(
					activity.currentMonth,
					Float.parseFloat(text));

			this.activity.keyboard.setVisibility(View.GONE);
		}
		else if (keyValue.contains("clear"))
		{
			this.activity.customText.setText("");
		}
		else if (keyValue.contains("del"))
		{
			if (!text.equalsIgnoreCase(""))
			{
				String tempString = text.substring(0,
					text.length() - 1);
				this.activity.customText.setText(tempString);
			}
		}
		// 输入“.”
		else if (keyValue.contains("."))
		{
			if (text.equalsIgnoreCase("") || text.contains("."))
			{
				;
			}
			else
			{
				String tempString = text + ".";
				activity.customText.setText(tempString);
			}
		}
		// 输入“0~9”
		else
		{
			// A zero value without a point, such as "0", is dropped before appending, so typing 5 after "0"
			// gives "5".
			if (text.length() != 0 && !text.contains(".")
				&& Float.valueOf(text).floatValue() == 0.0f)
			{
				text = "";
			}

			int pointIndex = text.indexOf(".");

			// 点后两位已输入数字
			if (pointIndex >= 0 && pointIndex + 3 <= text.length())
			{
				;
			}

			else
			{
				// 小数点后位数小于2，数字长度小于4
				if (!((pointIndex >= 0 || text.length() <= 4) && pointIndex <= 5))
				{
					;
				}
				else
				{
					// After the zero drop above, a digit typed on "0" replaces it, so the value
					// never carries a leading zero before its integer digits.
					String tempString = text + keyValue;

					// 仅在符合数字格式（最多两位小数）时更新editText
					if (!tempString.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$"))
					{
						;
					}
					else
					{
						activity.customText.setText(tempString);
					}
				}
			}
		}

		// 保持游标停留在文本末端
		CharSequence spannableString = activity.customText.getText().toString().trim();
		if (spannableString instanceof Spannable)
		{
			Spannable spanText = (Spannable) spannableString;
			Selection.setSelection(spanText, spannableString.length());
		}
	}
}
