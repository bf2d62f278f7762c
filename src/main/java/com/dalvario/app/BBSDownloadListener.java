/*
 * Handles downloads started in the forum web view by checking one fixed package; the user agent,
 * content disposition, MIME type and length are never read.
 */
package com.dalvario.app;

import android.webkit.DownloadListener;

import com.dalvario.app.base.DeviceInfo;

final class BBSDownloadListener
  implements DownloadListener
{
  final BBSWebview webview;

  private BBSDownloadListener(BBSWebview webview)
  {
    this.webview = webview;
  }

  /**
   * The byte argument is ignored; it only gives the class a package-visible constructor beside the
   * private one.
   */
  BBSDownloadListener(BBSWebview webview, byte unused)
  {
    this(webview);
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    // open the forum client when installed, otherwise download it
    if (DeviceInfo.isAppInstalled("com.appbyme.app101225"))
      DeviceInfo.launchApp("com.appbyme.app101225", this.webview.context);
    else
      this.webview.fileHelper.startDownloadWithNotification(url, "正在下载客户端,成功后将自动安装");
  }
}
