/*
 * Opens or closes the reminder time picker on each click and tracks the state in pickerOpened. The
 * time label takes focus while the picker is open and loses it on close.
 */
package com.galsaza;

import android.view.View;

final class TogglePickerClickListener implements View.OnClickListener
{
	TogglePickerClickListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		if (!activity.pickerOpened)
		{
			activity.pickerOpened = true;
			activity.timePicker.setVisibility(View.VISIBLE);
			activity.alarmTime.requestFocus();
		}
		else
		{
			activity.pickerOpened = false;
			activity.timePicker.setVisibility(View.INVISIBLE);
			activity.alarmTime.clearFocus();
		}
	}
}
