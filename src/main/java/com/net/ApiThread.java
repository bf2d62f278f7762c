/*
 * Carries the arguments of a single request onto a worker thread, whose run method calls
 * ApiClient.sendRequest so the network I/O stays off the calling thread.
 */
package com.net;

import android.os.Handler;

import java.util.List;

final class ApiThread extends Thread {

	private final String textJsonParam;
	private final String audioPath;
	private final List imageFiles;
	private final Handler handler;
	private final int what;
	final ApiClient client;

	ApiThread(ApiClient client, final String textJsonParam, final List imageFiles,
			Handler handler,int what) {
		this.client = client;
		this.textJsonParam = textJsonParam;
		// The constructor takes no audio path, so requests started through this class never
		// include an audio part.
		this.audioPath = null;
		this.imageFiles = imageFiles;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void run() {
		// Blocks this worker thread until the request finishes; the handler then delivers results
		// on its own looper.
		client.sendRequest(textJsonParam, audioPath, imageFiles, handler, what);
	}
}
