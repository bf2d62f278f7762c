/*
 * Focus-change listener that holds the reminder setup screen but takes no action when a view gains
 * or loses focus.
 */
package com.galsaza;

import android.view.View;

final class BackupFocusChangeListener implements View.OnFocusChangeListener
{
	BackupFocusChangeListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean)
	{
	}
}
