/*
 * Settings screen for automatic backup. It has a master switch and two mutually exclusive options,
 * Wi-Fi only or any network. The initial state comes from ReminderSettings, and every click is
 * delegated to a listener class holding this activity. The two check images show the chosen
 * option, and the option rows are hidden while auto backup is off.
 */
package com.galsaza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

public class Backup_setup_Activity extends BaseActivity {
	
	private Button backButton;
	ImageView autoBackupButton;
	ImageView wifiBackupButton;	
	ImageView netBackupButton;
	RelativeLayout wifiBackupLayout;
	RelativeLayout netBackupLayout;
	boolean autoBackupOn = true;
	ReminderSettings settings;
	private Context context;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_setup_activity);
	    SysApplication.getInstance().addActivity(this);
	    autoBackupButton = (ImageView) findViewById(R.id.btn_auto_backup);		
	    wifiBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_wifi_backup);		
	    netBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_net_backup);	
	    wifiBackupButton = (ImageView) findViewById(R.id.auto_wifi_backup_btn);		
	    netBackupButton = (ImageView) findViewById(R.id.auto_net_backup_btn);

		context = this;
	    settings = new ReminderSettings(context);

		autoBackupButton.setOnClickListener(new BackupToggleClickListener(this));
		backButton = (Button) findViewById(R.id.btn_feedback_back);
		backButton.setOnClickListener(new BackupFinishClickListener(this));
		
		// Exactly one of the two check images is visible, matching isWifiBackup(): false shows the
		// any-network check, true shows the Wi-Fi check.
		if (!settings.isWifiBackup()) {
			wifiBackupButton.setVisibility(View.INVISIBLE);
			netBackupButton.setVisibility(View.VISIBLE);
		}
		else {
			wifiBackupButton.setVisibility(View.VISIBLE);
			netBackupButton.setVisibility(View.INVISIBLE);	
		}
		wifiBackupLayout.setOnClickListener(new WifiBackupClickListener(this));
		netBackupLayout.setOnClickListener(new NetBackupClickListener(this));
		// With auto backup off, both option rows become INVISIBLE, so they keep their space in the
		// layout. autoBackupOn is set to false to match, for the toggle listener to read.
		if (!settings.isAutoBackup()) {
			autoBackupOn = false;
			autoBackupButton.setImageResource(R.drawable.off);	
			wifiBackupLayout.setVisibility(View.INVISIBLE);
			netBackupLayout.setVisibility(View.INVISIBLE);	
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	} 
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
