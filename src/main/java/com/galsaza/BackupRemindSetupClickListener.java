/*
 * Opens Backup_setup_Activity on click, using an explicit intent built from the held activity's
 * context and started from that activity, which is not finished.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

final class BackupRemindSetupClickListener implements
		android.view.View.OnClickListener {
	final Backup_remind_Activity activity;

	BackupRemindSetupClickListener(
			Backup_remind_Activity remindActivity) {
		super();
		activity = remindActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.context, Backup_setup_Activity.class);
		activity.startActivity(intent);
	}
}
