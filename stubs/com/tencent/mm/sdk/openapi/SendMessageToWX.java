// Stand-in for the WeChat open SDK's send-message request: the transaction, the message and the scene
// (0 chat, 1 moments).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	public static final class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
