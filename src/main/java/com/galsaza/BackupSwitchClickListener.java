/*
 * Toggles the daily reminder on the reminder setup screen. It flips the activity's everydayOn
 * flag, swaps the switch image, and shows or hides the time row. It then saves the choice through
 * ReminderSettings and reschedules the alarm.
 */
package com.galsaza;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class BackupSwitchClickListener implements View.OnClickListener
{
	BackupSwitchClickListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		if (activity.everydayOn)
		{
			activity.everydayOn = false;
			activity.everydayButton.setImageResource(R.drawable.off);
			activity.remindTimeLayout.setVisibility(View.GONE);
		}
		else
		{
			activity.everydayOn = true;
			activity.everydayButton.setImageResource(R.drawable.on);
			activity.remindTimeLayout.setVisibility(View.VISIBLE);
		}
		// Turning on stores the time the row shows. Turning off stores "21:00" and cancels the
		// alarm.
		activity.settings.saveRemindSettings(activity.everydayOn, activity.alarmTime.getText().toString());
		// Runs after the save because scheduleRemind reads the stored flag and time, not the
		// activity's fields.
		activity.settings.scheduleRemind();
	}
}
