/*
 * Selects Wi-Fi backup: shows wifiBackupButton, hides netBackupButton and saves Wi-Fi on and
 * network off. The choice is stored only while auto backup is on.
 */
package com.galsaza;

import android.view.View;

final class WifiBackupClickListener implements View.OnClickListener
{
	WifiBackupClickListener(Backup_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		activity.wifiBackupButton.setVisibility(View.VISIBLE);
		activity.netBackupButton.setVisibility(View.INVISIBLE);
		activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn),Boolean.valueOf(true));
	}
}
