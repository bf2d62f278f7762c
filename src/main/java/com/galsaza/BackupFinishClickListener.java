/*
 * Click listener that closes the backup setup screen it was given by calling finish on that
 * activity.
 */
package com.galsaza;

import android.view.View;

final class BackupFinishClickListener implements View.OnClickListener
{
	BackupFinishClickListener(Backup_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		activity.finish();
	}
}
