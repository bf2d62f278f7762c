/*
 * Handles download status messages on the given looper and mirrors them on the update screen and
 * its notification. Code 1000 sets the bar maximum to 100. Code 1001 turns downloadedBytes over
 * newVersion into a percentage. Code 1002 marks completion and starts installing the APK from
 * downloadPath, and codes 1003 and -1 report failure. downloading becomes true on progress and
 * false on completion or failure, and progress keeps the last percentage shown.
 */
package com.galsaza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalvario.app.comprehensive.R;

final class DownloadHandler extends Handler
{
	DownloadHandler(New_RevActivity paramNew_RevActivity, Looper paramLooper)
	{
		super(paramLooper);
		activity = paramNew_RevActivity;
	}

	final New_RevActivity activity;
	@Override
	public final void handleMessage(Message paramMessage)
	{
		Log.i("handler", "Prs-----" + activity.downloadedBytes
				+ "/" + activity.newVersion);
		// Messages handled on an interrupted thread skip every case and get only the base handling
		// below.
		if (!Thread.currentThread().isInterrupted())
		{
			Log.i("msg what",
					String.valueOf(paramMessage.what));
			switch (paramMessage.what)
			{
			case 1000:
				activity.downloadBar
						.setMax(100);
				break;
			case 1001:
				activity.downloading = true;
				// Integer percent: 512,000 of 2,048,000 bytes gives 25, and an unknown size (-1) or
				// 0 gives 0; 100 * downloadedBytes is computed as a long.
				int j = activity.newVersion > 0 ? (int) (100L * activity.downloadedBytes
						/ activity.newVersion) : 0;
				activity.downloadBar
						.setProgress(j);
				Log.i("notify", "result ======= "
						+ j);
				// Refresh the notification only when the percentage changes
				if (activity.progress != j)
				{
					activity.notification.contentView.setTextViewText(
							R.id.content_view_text1,
							new StringBuilder(String.valueOf(j))
									.append("%")
									.toString());
					activity.notification.contentView
							.setProgressBar(
									R.id.content_view_progress,
									100, j, false);
					activity.notificationManager.notify(0,
							activity.notification);
				}
				// Stored even when unchanged, so the next message compares against the latest
				// percentage.
				activity.progress = j;
				break;

			case 1002:
				activity.notification.contentView.setTextViewText(
						R.id.content_view_text1, "下载完成");
				activity.notification.contentView
						.setProgressBar(
								R.id.content_view_progress,
								100, 100, false);
				activity.notificationManager.notify(0,
						activity.notification);
				activity.downloading = false;
				activity.downloadButton
						.setText("文件下载完成");
				// The APK path is downloadPath plus a fixed file name. Installing starts before
				// the notifications are cleared.
				New_RevActivity.installApk(activity, new StringBuilder(
						String.valueOf(activity.downloadPath))
						.append(
								"/com.dalvario.app.comprehensive.apk")
						.toString());
				// Clears the completion notification just posted, along with any other
				// notification this app has showing.
				activity.notificationManager.cancelAll();
				break;

			// -1 carries its message in the data bundle under "error". Unlike 1003, it leaves the
			// notification untouched.
			case -1:
				activity.downloading = false;
				Bundle localBundle5 = paramMessage.getData();
				String str3 = localBundle5
						.getString("error");
				activity.downloadButton
						.setText(str3);
				break;

			// Updates the notification text but leaves its progress bar at the last percentage
			// shown.
			case 1003:
				activity.notification.contentView.setTextViewText(
						R.id.content_view_text1, "文件下载失败");
				activity.notificationManager.notify(0,
						activity.notification);
				activity.downloading = false;
				activity.downloadButton
						.setText("文件下载失败");
				break;

			default:
				break;
			}
		}
		super.handleMessage(paramMessage);
	}
}
