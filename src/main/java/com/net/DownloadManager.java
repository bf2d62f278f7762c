/*
 * Starts file downloads on a background DownloadThread in two modes. startDownloadWithNotification
 * saves to external storage, shows a progress notification and lets DownloadHandler install the
 * file when it finishes. download saves to the cache directory with no notification and reports
 * only to the caller's handler. The thread reads downloadDir and showProgress and writes savedPath
 * on this shared instance, so these fields are shared with any download already running.
 */
package com.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;

public final class DownloadManager {

	Context context;
	private String defaultDir;
	String downloadDir;
	boolean downloading;
	Notification notification;
	NotificationManager notificationManager;
	Handler progressHandler;
	String savedPath;
	boolean showProgress;
	private String tickerText;

	public DownloadManager(Context context) {
		// the sd card (/sdcard)
		this.defaultDir = Environment.getExternalStorageDirectory().getPath();
		this.downloadDir = this.defaultDir;
		this.savedPath = "";
		this.downloading = false;
		this.tickerText = "正在下载,成功后将自动安装";
		this.showProgress = false;
		this.progressHandler = new DownloadHandler(this);
		this.context = context;
	}

	/**
	 * Builds the notification and manager that DownloadHandler uses, before any progress message
	 * can arrive; tapping the notification opens SalaryRecordNewActivity.
	 */
	public final void startDownloadWithNotification(String fileUrl,
			String notifyText) {
		this.downloadDir = this.defaultDir;
		this.tickerText = notifyText;
		Log.i("downloadPath", this.downloadDir);
		Intent notificationIntent = new Intent(this.context,
				SalaryRecordNewActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
				0, notificationIntent, 0);

		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
		this.notification.icon = R.drawable.logo28_28;
		this.notification.tickerText = this.tickerText;

		this.notification.contentView = new RemoteViews(this.context
				.getPackageName(), R.layout.notification);
		this.notification.contentIntent = pendingIntent;
		this.notificationManager.notify(0, this.notification);
		this.showProgress = true;
		startDownloadThread(fileUrl, null, "");
	}

	public final void download(String fileUrl, Handler handler, String msgTag) {
		this.downloadDir = DeviceInfo.getCacheDirPath();
		this.showProgress = false;
		startDownloadThread(fileUrl, handler, msgTag);
	}

	private void startDownloadThread(String fileUrl, Handler handler,
			String msgTag) {
		new DownloadThread(this, handler, fileUrl, msgTag).start();
	}

	/** Passes a download state to the notification handler while the notification is shown. */
	static void postNotificationState(DownloadManager manager, int what,
			int progress) {
		if (manager.showProgress) {
			Message message = new Message();
			message.what = what;
			message.obj = Integer.valueOf(progress);
			manager.progressHandler.sendMessage(message);
		}
	}

	/** Reports a download state, its progress and the saved file to the caller's handler, if any. */
	static void postCallbackState(Handler handler, int what, int progress,
			String tag, String savePath) {
		if (handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("tag", tag);
			bundle.putString("savePath", savePath);
			bundle.putInt("prog", progress);
			message.setData(bundle);
			message.what = what;
			handler.sendMessage(message);
		}
	}
}
