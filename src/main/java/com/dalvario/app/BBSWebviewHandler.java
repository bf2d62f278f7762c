/*
 * Drives a BBSWebview's loading screen and web view from messages posted to this handler. Codes 0
 * and 1 update the status text, and 1 also posts the login data. Codes 901 and -900 show toasts.
 * Code 900 fetches a status path and passes it to downloadHelper with reply code 904. Code 904
 * loads a page built from the cached first page for the stored user id, and any other code is
 * ignored.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BBSWebviewHandler extends Handler
{
	final BBSWebview webview;

	BBSWebviewHandler(final BBSWebview webview)
	{
		super();
		this.webview = webview;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		Log.i("Msgwhat:", String.valueOf(msg.what));
		switch (msg.what)
		{
		case 0:
			this.webview.loadingText.setText("正在同步账号...");
			break;

		case 1:
			this.webview.loadingText.setText("正在登录...");
			// Login posts the session's name and password to lastUrl, the login page.
			this.webview.webView.postUrl(this.webview.lastUrl, this.webview.sessionTask.getLoginData());
			break;

		case 900:
			String loadPath = this.webview.cacheHelper.fetchStatus();
			// Passes the webview's handler along with 904, the code handled by the case below.
			this.webview.downloadHelper.sendJson(loadPath,
				this.webview.handler, 904);
			break;

		case 901:
			Toast.makeText(this.webview.context, "不能放弃哦，米4与你只差一步了！",
				Toast.LENGTH_SHORT).show();
			break;

		case -900:
			Toast.makeText(this.webview.context, "分享失败了，再来一次吧！",
				Toast.LENGTH_SHORT).show();
			break;

		case 904:
			int userid = this.webview.helper.getInt("xiaomi", 1);
			String ui = this.webview.cacheHelper.fetchFirstPage(userid);
			this.webview.url = "http://api.app.example/index.php?c=mi&data="
				+ ui;
			this.webview.webView.loadUrl(this.webview.url);
			break;
		}
	}
}
