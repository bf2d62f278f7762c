/*
 * Opens Backup_remind_setup_Activity on click, using an explicit intent built from the held
 * activity's context field and started from that activity, which stays open underneath.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

final class BackupRemindReminderSetupClickListener implements
		android.view.View.OnClickListener {
	final Backup_remind_Activity activity;

	BackupRemindReminderSetupClickListener(
			Backup_remind_Activity remindActivity) {
		super();
		activity = remindActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.context, Backup_remind_setup_Activity.class);
		activity.startActivity(intent);
	}
}
