/*
 * Handles every key of the custom numeric keypad on the salary times screen, editing whichever
 * TextView is held in selectedView. The first key after a field is selected wipes that field.
 * Confirm hides the keypad and restores lastText when the value is empty, or when it is zero in a
 * multiplier field. Clear, del and point edit the text directly. Digits are appended under length
 * limits chosen by isTimesMode, and then updateLinkedValue runs.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.Toast;

final class SalaryTimesKeypadClickListener implements View.OnClickListener
{
	final Salary_times_setup_Activity activity;

	SalaryTimesKeypadClickListener(final Salary_times_setup_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View keyView)
	{
		// The old value is wiped before the key is applied, so the first key typed replaces the
		// value instead of appending to it.
		if (this.activity.selectionActive)
		{
			Salary_times_setup_Activity.deactivateSelection(this.activity);
			this.activity.selectedView.setText("");
		}

		String keyValue = this.activity.keyboard
			.onKeyPressed(keyView.getId());

		// This is read after the possible wipe, so on the first key after a selection text is
		// empty and a digit starts a new value.
		String text = this.activity.selectedView.getText().toString().trim();

		// 点击"确定"键
		if (keyValue.contains("confirm"))
		{
			this.activity.notesLayout.setVisibility(View.VISIBLE);
			this.activity.keyboard.setVisibility(View.INVISIBLE);
			// A single digit followed by a point, such as "5.", is shown as "5"; text still holds
			// "5." for the checks below, which Float parses as 5.
			if (text.length() == 2 && text.indexOf(".") == 1)
			{
				this.activity.selectedView.setText(text.substring(0, 1));
			}

			// 输入值为空，恢复为前次值
			if (text.equals(""))
			{
				this.activity.selectedView
					.setText(this.activity.lastText);
			}
			// 输入值不为空
			else
			{
				// 展示字段不为加班工资1~3
				boolean isTimesField = this.activity.selectedView == this.activity.normalTimesText
					|| this.activity.selectedView == this.activity.weekendTimesText
					|| this.activity.selectedView == this.activity.holidayTimesText;
				// 输入值为0
				if (Float.valueOf(text).floatValue() == 0.0f
					&& isTimesField)
				{
					// 提示输入不合法
					this.activity.selectedView
						.setText(this.activity.lastText);
					// Only the three multiplier fields reject zero; a zero overtime pay value goes
					// on to updateLinkedValue.
					Toast.makeText(this.activity.context, "加班倍数不能为0哦！",
						1000).show();
				}
				// 输入值不为0
				else
				{
					// 记录当前值
					Salary_times_setup_Activity
						.updateLinkedValue(this.activity);
				}
			}

		}
		// 点击"清除"键
		else if (keyValue.contains("clear"))
		{
			// 值不为空，清空content
			if (!text.equalsIgnoreCase(""))
			{
				this.activity.selectedView.setText("");
			}
		}
		// 点击"删除"键
		else if (keyValue.contains("del"))
		{
			// 值不为空，从后往前退一格
			if (!text.equalsIgnoreCase(""))
			{
				// Drops the last character, so "1.5" becomes "1." and "1." becomes "1".
				String tempString = text.substring(0,
					text.length() - 1);
				this.activity.selectedView.setText(tempString);
			}
		}
		// 点击"."键
		else if (keyValue.contains("."))
		{
			// A point is ignored on an empty field or one that already has a point, so a value
			// never starts with a point and never holds two.
			if (text.equalsIgnoreCase("") || text.contains("."))
			{
				;
			}
			else
			{
				String tempString = text + ".";
				this.activity.selectedView.setText(tempString);
			}
		}
		// 点击"0~9"键
		else
		{
			// 补时模式
			if (this.activity.isTimesMode)
			{
				int pointIndex = text.indexOf(".");
				// Digits are accepted until two follow the point. For "1.25" the point index is 1,
				// and 1 + 3 is not above the length 4, so a further digit is dropped.
				if (pointIndex < 0 || pointIndex + 3 > text.length())
				{
					// 整数位数超出时禁止输入
					if ((pointIndex < 0 && text.length() > 2)
						|| pointIndex > 3)
					{
						// With no point, a fourth integer digit is refused, since "123" already
						// has a length above 2.
						return;
					}
					String tempString = text + keyValue;
					if (tempString.isEmpty())
					{
						tempString = "0.0";
					}
					// Zero is still written into a multiplier field here and only a toast warns;
					// pressing confirm on that zero restores lastText.
					if (tempString.equals("0.0")
						|| tempString.equals("0"))
					{
						boolean isTimesField = this.activity.selectedView == this.activity.normalTimesText
							|| this.activity.selectedView == this.activity.weekendTimesText
							|| this.activity.selectedView == this.activity.holidayTimesText;
						if (isTimesField)
						{
							Toast.makeText(this.activity.context,
								"加班倍数不能为0哦！", 1000).show();
						}
					}
					this.activity.selectedView
						.setText(tempString);
				}
			}
			// 非补时模式
			else
			{
				// 从点后第3位起禁止输入
				int pointIndex = text.indexOf(".");
				// The same limit as in times mode: at most two digits after the point and at most
				// three before it.
				if (!(pointIndex >= 0 && pointIndex + 3 <= text
					.length()))
				{
					// 整数位数超出时禁止输入
					if ((pointIndex < 0 && text.length() > 2)
						|| pointIndex > 3)
					{
						return;
					}
					String tempString = text + keyValue;

					// Only integers with no leading zero pass unchanged. Other input has its
					// leading zeros stripped, keeping one zero before a point, e.g. "05" becomes
					// "5", "0.5" stays, and a lone "0" becomes "0.0".
					this.activity.regex = "^[1-9]\\d*$";
					if (!tempString.matches(this.activity.regex))
					{
						tempString = tempString.replaceAll(
							"^0+(?!\\.)", "");
						if ("".equals(tempString))
						{// 去掉前导0后为空时显示为0.0
							tempString = "0.0";
						}

						this.activity.selectedView
							.setText(tempString);
					}
					else
					{
						this.activity.selectedView
							.setText(tempString);
					}
				}
			}
			// A digit refused for integer length returns before this call. A digit dropped by the
			// two-decimal limit still reaches it, with the text unchanged.
			Salary_times_setup_Activity
				.updateLinkedValue(this.activity);
		}
	}
}
