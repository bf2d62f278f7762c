// Stand-in for the WeChat open SDK's web page object: the link that a message shares.
package com.tencent.mm.sdk.openapi;

public final class WXWebpageObject {
	public String webpageUrl;
}
