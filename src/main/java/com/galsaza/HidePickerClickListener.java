/*
 * Click listener that hides the reminder screen's time picker and moves focus to the reminder time
 * row.
 */
package com.galsaza;

import android.view.View;

final class HidePickerClickListener implements View.OnClickListener
{
	HidePickerClickListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		activity.timePicker.setVisibility(View.INVISIBLE);
		activity.remindTimeLayout.requestFocus();
	}
}
