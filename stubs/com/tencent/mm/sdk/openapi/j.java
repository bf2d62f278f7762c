// Stand-in for the WeChat open SDK's send-message request (the app names it com.tencent.mm.sdk.openapi.j):
// a is the transaction, b the message, c_3 the scene (0 chat, 1 moments).
package com.tencent.mm.sdk.openapi;

public final class j {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
