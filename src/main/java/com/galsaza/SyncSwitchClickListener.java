/*
 * Toggles weekly sync on the reminder setup screen. It flips weeklyOn, swaps the switch image and
 * writes SYNC_EVERYWEEK to the same "user_remind_info" preferences that ReminderSettings uses,
 * through that object's context.
 */
package com.galsaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dalvario.app.comprehensive.R;

final class SyncSwitchClickListener implements View.OnClickListener
{
	SyncSwitchClickListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		if (activity.weeklyOn)
		{
			activity.weeklyOn = false;
			activity.weeklyButton.setImageResource(R.drawable.off);
		}
		else
		{
			activity.weeklyOn = true;
			activity.weeklyButton.setImageResource(R.drawable.on);
		}
		ReminderSettings settings = activity.settings;
		Boolean weekly = activity.weeklyOn;
		SharedPreferences.Editor editor = settings.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit();
		editor.putBoolean("SYNC_EVERYWEEK", weekly);
		// Only this key is committed. No alarm is scheduled or cancelled for this setting.
		editor.commit();
	}
}
