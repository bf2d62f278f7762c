/*
 * Sets up the backup-and-reminder menu. It registers itself with SysApplication, then wires the
 * back button and the two setup rows to listeners that each receive this activity. The layout must
 * be set before the findViewById calls, because until then they find no views.
 */
package com.galsaza;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

/**
 * 备份与提醒：进入备份设置或提醒时间设置
 */
public class Backup_remind_Activity extends BaseActivity {

	private Button backButton;
	private RelativeLayout backupSetupLayout;
	private RelativeLayout remindSetupLayout;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_remind_activity);
		SysApplication.getInstance().addActivity(this);
		context = this;
		backButton = (Button) findViewById(R.id.btn_feedback_back);
		backButton.setOnClickListener(new BackupRemindCloseClickListener(this));
		backupSetupLayout = (RelativeLayout) findViewById(R.id.RL_backup_setup);
		backupSetupLayout.setOnClickListener(new BackupRemindSetupClickListener(this));
		remindSetupLayout = (RelativeLayout) findViewById(R.id.RL_remind_setup);
		remindSetupLayout.setOnClickListener(new BackupRemindReminderSetupClickListener(this));
	}
}
