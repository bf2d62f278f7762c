/*
 * Finishes the backup reminder activity passed to the constructor when the view it is attached to
 * is clicked.
 */
package com.galsaza;

import android.view.View;

final class BackupRemindCloseClickListener implements
		android.view.View.OnClickListener {
	final Backup_remind_Activity activity;

	BackupRemindCloseClickListener(Backup_remind_Activity remindActivity) {
		super();
		activity = remindActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
