/*
 * Responds to the photo-source dialog by starting the camera or gallery flow on the web view, then
 * sets webview.chosenPath to compress.jpg in worktime/temp on external storage, creating that
 * folder first.
 */
package com.dalvario.app;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Item 0 (拍照) opens the camera, item 1 the gallery, and any other index only logs.
 */
final class PhotoSourceDialogListener implements
		android.content.DialogInterface.OnClickListener {

	PhotoSourceDialogListener(BBSWebview webview) {
		this.webview = webview;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		switch (which) {
		case 0:
			BBSWebview.takePhoto(this.webview);
			break;
		case 1:
			BBSWebview.pickPhoto(this.webview);
			break;
		default:
			Log.d("myu", "nonono");
		}
		// chosenPath is assigned only after takePhoto or pickPhoto has returned, and it is
		// assigned for an index that only logs as well.
		this.webview.chosenPath = new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getPath())).append(
				"/worktime/temp").toString();
		new File(this.webview.chosenPath).mkdirs();
		this.webview.chosenPath = new StringBuilder(
				String.valueOf(this.webview.chosenPath)).append(File.separator)
				.append("compress.jpg").toString();
	}

	final BBSWebview webview;
}
