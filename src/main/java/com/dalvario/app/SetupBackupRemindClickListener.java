/*
 * Logs operation "512" through dataHelper, then starts Backup_remind_Activity from SetupActivity's
 * static context with no extras.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.galsaza.Backup_remind_Activity;

final class SetupBackupRemindClickListener implements
		View.OnClickListener
{
	final SetupActivity activity;

	SetupBackupRemindClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.dataHelper.logOperation("512");
		Intent intent = new Intent();
		intent.setClass(SetupActivity.context, Backup_remind_Activity.class);
		this.activity.startActivity(intent);
	}
}
