/*
 * Lists companion apps and, for each one, either opens it when its package is installed or asks
 * whether to download it. Clicks on the three download texts check installation through
 * DeviceInfo. When a package is missing, showDownloadDialog passes a target code (1, 2 or 0) to
 * the confirm button's listener, which is built with this activity. The helpers at the end either
 * open a page in BBSWebview or start a download with a notification.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.DownloadManager;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.UserAccount;
import com.dalredex.OvertimeDatabase;

public class TreasureBoxActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton;
	private TextView workingCircleDownloadText, comprehensiveDownloadText, qihooDownloadText;
	OvertimeDatabase statistics;
	UserAccount appInfo;
	private String downloadUrl;
	private RelativeLayout rl360;
	private RelativeLayout rlDgq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_box);
		statistics = OvertimeDatabase.getInstance(this);
		appInfo = new UserAccount(this);
		downloadUrl = appInfo.channel;
		backButton = (Button) findViewById(R.id.btn_treasure_box_back);
		workingCircleDownloadText = (TextView) findViewById(R.id.tv_treasure_box_working_circle_download);
		comprehensiveDownloadText = (TextView) findViewById(R.id.tv_treasure_box_comprehensive_download);
		qihooDownloadText = (TextView) findViewById(R.id.tv_treasure_box_360_download);
		rl360 = (RelativeLayout) findViewById(R.id.RL_360);
		rlDgq = (RelativeLayout) findViewById(R.id.RL_dgq);
		// Both rows start hidden on every creation, and no code in this class makes them visible
		// again.
		rl360.setVisibility(View.GONE);
		rlDgq.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		workingCircleDownloadText.setOnClickListener(this);
		comprehensiveDownloadText.setOnClickListener(this);
		qihooDownloadText.setOnClickListener(this);
		statistics.logOperation("536");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_treasure_box_back:
			finish();
			break;
		case R.id.tv_treasure_box_working_circle_download:
			// Each branch launches the app directly when its package is present. Only a missing
			// package reaches the dialog, carrying that target's own code.
			if (DeviceInfo.isAppInstalled("com.appbyme.app101225")) {
				DeviceInfo.launchApp("com.appbyme.app101225",
						this);
			} else {
				showDownloadDialog(1);
			}
			break;
		case R.id.tv_treasure_box_comprehensive_download:
			if (DeviceInfo.isAppInstalled(AppConfig.appPackage)) {
				DeviceInfo.launchApp(AppConfig.appPackage,
						this);
			} else {
				showDownloadDialog(2);
			}
			break;
		case R.id.tv_treasure_box_360_download:
			if (DeviceInfo.isAppInstalled("com.qihoo.appstore")) {
				DeviceInfo.launchApp("com.qihoo.appstore",
						this);
			} else {
				showDownloadDialog(0);
			}
			break;
		default:
			break;
		}
	}
	boolean isFirst = true;
	/**
	 * The cancel button gets its own listener, and the confirm button's listener carries which, so
	 * the chosen target travels with the confirm click.
	 */
	private void showDownloadDialog(int which) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否下载?");  
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton("取消", new TreasureBoxNoOpListener(this));
		builder.setPositiveButton("确定", new TreasureBoxClickListener(this,which));
		builder.create().show();
	}

	void open360Download() {
		Intent intent = new Intent();
		intent.setClass(this, BBSWebview.class);
		intent.putExtra("loadurl", "http://m.360.cn/nwap/baohe.html");
		// isFirst is cleared before it is put, so the "is_first" extra from this helper and from
		// openBbsDownload is always false.
		isFirst = false;
		intent.putExtra("is_first", isFirst);
		startActivity(intent);
	}

	void openBbsDownload() {
		Intent intent = new Intent();
		intent.setClass(this, BBSWebview.class);
		intent.putExtra("loadurl", AppConfig.bbsDownloadUrl);
		isFirst = false;
		intent.putExtra("is_first", isFirst);
		startActivity(intent);
	}

	void downloadComprehensiveApp() {
		// Hands the APK URL from AppConfig and a notification message to a new DownloadManager,
		// which is created again on every call.
		new DownloadManager(this).startDownloadWithNotification(AppConfig.comprehensiveApkUrl,
				"正在下载标准工时制,成功后将自动安装");
	}
}
