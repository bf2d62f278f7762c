// Stand-in for the WeChat open SDK's message: the shared web page with its title, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
