package com.dalvario.app;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's web view loads nothing on postUrl: this one keeps the posted form and counts the address as loaded. */
@Implements(WebView.class)
public class WebViewPostShadow extends ShadowWebView {
	public byte[] posted;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		posted = postData;
		loadUrl(url);
	}
}
