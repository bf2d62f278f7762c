/*
 * Downloads one URL into the owner's downloadDir, naming the file with the text after the URL's
 * last slash. It reports through the owner's notification path and through the caller's handler,
 * if one was given. Progress is sent only when the whole-percent value changes, and the streams
 * and connection are closed in finally on every path.
 */
package com.net;

import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {

	final DownloadManager owner;
	private final Handler callbackHandler;
	private final String tag;
	private final String url;

	DownloadThread(DownloadManager owner, Handler handler, String fileUrl,
			String msgTag) {
		super();
		this.owner = owner;
		this.callbackHandler = handler;
		this.url = fileUrl;
		this.tag = msgTag;
	}

	@Override
	public final void run() {
		int oldp = 0;
		Handler handler = this.callbackHandler;
		String fileUrl = this.url;
		int startIndex = fileUrl.lastIndexOf("/");
		int endIndex = fileUrl.length();
		String fileName;
		if (startIndex != -1 && endIndex != -1) {
			fileName = fileUrl.substring(startIndex + 1, endIndex);
		} else {
			fileName = null;
		}
		String savePath = "";
		int proc = 0;
		HttpURLConnection httpConn = null;
		InputStream inputStream = null;
		FileOutputStream outStream = null;

		try {
			httpConn = (HttpURLConnection) new URL(this.url).openConnection();
			inputStream = httpConn.getInputStream();
			httpConn.setReadTimeout(5000);
			// getContentLength returns -1 when the server sends no length; proc then stays 0, so
			// no progress updates go out before completion.
			int totalSize = httpConn.getContentLength();
			savePath = this.owner.downloadDir + "/" + fileName;
			this.owner.savedPath = savePath;
			File file = new File(savePath);
			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			DownloadManager.postNotificationState(this.owner, 1000, 0);
			proc = 0;
			int result = 0;
			int temp = 0;
			while (true) {
				temp = inputStream.read(buffer);
				if (temp == -1) {
					break;
				}
				outStream.write(buffer, 0, temp);
				result += temp;
				if (totalSize > 0) {
					// The long arithmetic keeps result * 100 from overflowing; for example, 512000
					// of 1024000 bytes gives 50.
					proc = (int) (result * 100L / totalSize);
				}
				if (proc != oldp) {
					DownloadManager.postNotificationState(this.owner, 1001, proc);
					DownloadManager.postCallbackState(handler, 800, proc,
							this.tag, savePath);
				}
				oldp = proc;
			}
			inputStream.close();
			outStream.close();
			DownloadManager.postNotificationState(this.owner, 1002, proc);
			DownloadManager.postCallbackState(handler, 801, proc, this.tag,
					savePath);
		} catch (Exception e) {
			// Reports the last percent reached; savePath is still empty if the failure came before
			// the path was set.
			DownloadManager.postNotificationState(this.owner, 1003, proc);
			DownloadManager.postCallbackState(handler, 803, proc, this.tag,
					savePath);
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
			closeQuietly(outStream);
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
