/*
 * Drives page loading for the forum web view and shares state with BBSWebview. onPageStarted
 * clears loadFailed, onReceivedError sets it, and onPageFinished reads it to choose between the
 * error layout and the page. Link clicks go to a share action, the agreement screen, a login
 * replay or an ordinary load. After the first finished page, the client loads the view's
 * configured url once, unless that url starts with the data link prefix.
 */
package com.dalvario.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

import com.galsaza.AgreementActivity;

final class BBSWebViewClient extends WebViewClient
{
  final BBSWebview webview;

  private BBSWebViewClient(BBSWebview webview)
  {
    this.webview = webview;
  }

  BBSWebViewClient(BBSWebview webview, byte unused)
  {
    this(webview);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Hidden before every navigation so an earlier failure's error layout does not cover the new
    // page.
    this.webview.errorLayout.setVisibility(View.INVISIBLE);
    Log.i("shouldOverrideUrlLoading", url);
    if (url.startsWith("http://api.vendor.example/index.php?m=Home&c=Mi&a=Index"))
    {
      this.webview.shareHelper.share(this.webview.activity, "小米应用商店下载记加班，送手机！", this.webview.handler);
    }
    else if (url.startsWith("http://api.vendor.example/index.php?m=Home&c=Mi&a=agreement"))
    {
      Intent intent = new Intent();
      intent.setClass(this.webview.context, AgreementActivity.class);
      this.webview.startActivity(intent);
    }
    else if (url.indexOf("member.php?mod=logging&action=login") > 0)
    {
      // With a known last URL, the login page is not opened: the session task's login data is
      // posted to that last URL instead.
      if (this.webview.lastUrl != null)
        view.postUrl(this.webview.lastUrl, this.webview.sessionTask.getLoginData());
      else
        view.loadUrl(url);
    }
    else
    {
      view.loadUrl(url);
    }
    // Returning true means the web view never loads a clicked link by itself, since every branch
    // above has already handled it.
    return true;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.webview.loadFailed = false;
    super.onPageStarted(view, url, favicon);
    this.webview.loadingLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    if (this.webview.loadFailed)
    {
      this.webview.errorLayout.setVisibility(View.VISIBLE);
      view.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.webview.errorLayout.setVisibility(View.INVISIBLE);
      view.setVisibility(View.VISIBLE);
      // Landing on the hot guide page loads the view's configured url instead.
      if (url.endsWith("bbs/forum.php?mod=guide&view=hot&mobile=2&mobile=1&simpletype=no"))
        view.loadUrl(this.webview.url);
    }
    this.webview.loadingLayout.setVisibility(View.INVISIBLE);
    if (this.webview.firstLoad)
    {
      // Clearing the flag before the load below stops that load's own onPageFinished from loading
      // url yet again.
      BBSWebview.clearFirstLoad(this.webview);
      if (!this.webview.url.startsWith("http://api.vendor.example/index.php?c=mi&data="))
        view.loadUrl(this.webview.url);
    }
    this.webview.loadingText.setText("玩命加载中...");
    super.onPageFinished(view, url);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Log.i("onReceivedError", failingUrl);
    view.setVisibility(View.INVISIBLE);
    this.webview.failedUrl = failingUrl;
    this.webview.errorLayout.setVisibility(View.VISIBLE);
    this.webview.loadFailed = true;
    super.onReceivedError(view, errorCode, description, failingUrl);
  }
}
