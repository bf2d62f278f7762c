/*
 * Shows details of a new app version and downloads and installs it. LoadInfoTask fills in the
 * version info when the screen opens. The download button's listener leads to startDownload, which
 * posts a progress notification and starts ApkDownloadThread. The thread reports back through
 * sendHandlerMessage to a DownloadHandler on the main looper, so UI work happens on the main
 * thread. installApk hands the APK file to the system installer. The downloading, progress,
 * downloadedBytes and installing fields are shared state that those helper classes read and write.
 */
package com.galsaza;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.UserAccount;

import java.io.File;

public class New_RevActivity extends BaseActivity {
	Button backButton;
	Button downloadButton;
	Button nextButton;
	TextView revText;
	TextView descText;
	TextView dateText;
	UserAccount userHelper;
	OvertimeDatabase statistics;
	ProgressBar downloadBar;
	/**
	 * The root of external storage is read once, when the field is initialized.
	 */
	String downloadPath = Environment.getExternalStorageDirectory().getPath();
	NotificationManager notificationManager;
	Notification notification;
	boolean downloading = false;
	int progress = 0;
	Context context = null;
	int newVersion;
	int downloadedBytes;
	boolean installing = false;
	/**
	 * Bound to the main looper, so messages sent from the download thread are handled on the UI
	 * thread.
	 */
	Handler handler = new DownloadHandler(this, Looper.getMainLooper());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.new_rev_download);
	    SysApplication.getInstance().addActivity(this);
		
		backButton = (Button) findViewById(R.id.btn_download_back);
		downloadButton = (Button) findViewById(R.id.btn_download);
		nextButton = (Button) findViewById(R.id.btn_next);
		revText = (TextView) findViewById(R.id.tv_new_rev);
		descText = (TextView) findViewById(R.id.tv_new_desc);
		dateText = (TextView) findViewById(R.id.tv_new_date);
		downloadBar = (ProgressBar) findViewById(R.id.pro_Bar_dn);
		downloadBar.setVisibility(View.INVISIBLE);
        statistics = OvertimeDatabase.getInstance(this);
        userHelper = new UserAccount(context);
        // "016" is logged when the screen opens, and "518" is logged when an install is launched.
        statistics.logOperation("016");
        try {
			new LoadInfoTask(this).execute();
		} catch (Exception e) {
		}
		nextButton.setOnClickListener(new ExitDownloadClickListener(this));
		backButton.setOnClickListener(new RefreshClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	static void startMainActivity(New_RevActivity activity) {
		// While installing is true the main screen is not opened, so the installer stays in front.
		if (!activity.installing) {
			Intent intent = new Intent();
			intent.setClass(activity.context, SalaryRecordNewActivity.class);
			activity.startActivity(intent);
		}
	}

	// Shows the download notification and starts the download thread
	static void startDownload(New_RevActivity activity) {
		Log.i("downloadPath", activity.downloadPath);
		// Tapping the progress notification opens SalaryRecordNewActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				new Intent(activity, SalaryRecordNewActivity.class), 0);
		activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		activity.notification = new Notification();
		activity.notification.icon = R.drawable.logo28_28;
		activity.notification.tickerText = "正在下载新版本,成功后将自动安装";
		activity.notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.notification);
		activity.notification.contentIntent = contentIntent;
		// Id 0 is separate from AlarmReceiver's id 1, so the download notification and reminders
		// do not replace each other.
		activity.notificationManager.notify(0, activity.notification);
		// The notification is set up before the thread starts, so the thread can update its custom
		// RemoteViews.
		new ApkDownloadThread(activity).start();
	}

	/**
	 * Wraps only a what code, with no arguments or object, for the handler to switch on.
	 */
	static void sendHandlerMessage(New_RevActivity activity, int what) {
		Message message = new Message();
		message.what = what;
		activity.handler.sendMessage(message);
	}

	static void installApk(New_RevActivity activity, String path) {
		File file = new File(path);
		Intent intent = new Intent();
		// NEW_TASK lets the installer start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type routes the file to the system package
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		activity.statistics.logOperation("518");
		// The need-update flag is cleared once the installer is launched. startActivity returns
		// immediately, so this does not wait for the install to finish.
		activity.statistics.updateNeedUpdateFlag(false);
		Log.i("install success", "the end");
	}
}
