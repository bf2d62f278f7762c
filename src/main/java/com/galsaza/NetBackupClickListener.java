/*
 * Selects network backup: shows netBackupButton, hides wifiBackupButton and saves Wi-Fi backup as
 * off. The choice is stored only while auto backup is on.
 */
package com.galsaza;

import android.view.View;

final class NetBackupClickListener implements View.OnClickListener
{
	NetBackupClickListener(Backup_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_setup_Activity activity;
	
	@Override
	public final void onClick(View paramView)
	{
		activity.wifiBackupButton.setVisibility(View.INVISIBLE);
		activity.netBackupButton.setVisibility(View.VISIBLE);
		activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn),Boolean.valueOf(false));
	}
}
