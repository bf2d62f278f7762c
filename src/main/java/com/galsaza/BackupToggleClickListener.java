/*
 * Toggles automatic backup on the backup setup screen. It flips autoBackupOn, swaps the switch
 * image, shows or hides the Wi-Fi and network choice rows, and saves the new state.
 */
package com.galsaza;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class BackupToggleClickListener implements View.OnClickListener
{
	BackupToggleClickListener(Backup_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		if (activity.autoBackupOn)
		{
			activity.autoBackupOn = false;
			activity.autoBackupButton.setImageResource(R.drawable.off);
			activity.wifiBackupLayout.setVisibility(View.INVISIBLE);
			activity.netBackupLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			activity.autoBackupOn = true;
			activity.autoBackupButton.setImageResource(R.drawable.on);
			activity.wifiBackupLayout.setVisibility(View.VISIBLE);
			activity.netBackupLayout.setVisibility(View.VISIBLE);
		}
		// The stored Wi-Fi flag is passed back as it is, so only the auto-backup switch changes.
		// isWifiBackup reads true when it was never saved, and turning backup off writes only
		// AUTO_BACKUP.
		if (activity.settings.isWifiBackup())
			activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn),Boolean.valueOf(true));
		else
			activity.settings.saveBackupSettings(Boolean.valueOf(activity.autoBackupOn),Boolean.valueOf(false));
	}

}
