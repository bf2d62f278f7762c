/*
 * Turns download-state messages from DownloadThread into updates to the owner's progress
 * notification and its downloading flag. Codes are 1001 for progress, 1002 for done, 1003 for
 * failed and -1 for reset; 1000 matches no case and is ignored. On completion, it launches the
 * package installer for the owner's savedPath and clears all notifications.
 */
package com.net;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvario.app.comprehensive.R;

import java.io.File;

final class DownloadHandler extends Handler {

	final DownloadManager owner;

	DownloadHandler(DownloadManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			Log.i("msg what", String.valueOf(msg.what));
			// msg.obj is parsed before the switch, so every message must carry an integer;
			// postNotificationState always sets one.
			int result = Integer.parseInt(msg.obj.toString());
			switch (msg.what) {
			case -1:
				this.owner.downloading = false;
				break;
			case 1001:
				this.owner.downloading = true;
				Log.i("notify", "result ======= " + result);
				this.owner.notification.contentView.setTextViewText(
						R.id.content_view_text1, new StringBuilder(
								String.valueOf(result)).append("%").toString());
				this.owner.notification.contentView.setProgressBar(
						R.id.content_view_progress, 100, result, false);
				// Reuses notification id 0, so each update replaces the previous one.
				this.owner.notificationManager.notify(0,
						this.owner.notification);
				break;
			case 1002:
				this.owner.notification.contentView.setTextViewText(
						R.id.content_view_text1, "下载完成");
				this.owner.notification.contentView.setProgressBar(
						R.id.content_view_progress, 100, 100, false);
				this.owner.notificationManager.notify(0,
						this.owner.notification);
				this.owner.downloading = false;
				// open the downloaded package with the system installer
				File file = new File(this.owner.savedPath);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				this.owner.context.startActivity(intent);
				Log.i("install success", "the end");
				this.owner.notificationManager.cancelAll();
				break;
			case 1003:
				this.owner.notification.contentView.setTextViewText(
						R.id.content_view_text1, "文件下载失败");
				this.owner.notificationManager.notify(0,
						this.owner.notification);
				this.owner.downloading = false;
				break;
			}
		}
		super.handleMessage(msg);
	}
}
