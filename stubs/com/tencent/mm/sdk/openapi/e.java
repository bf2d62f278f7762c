// Stand-in for the WeChat open SDK's API object (the app names it com.tencent.mm.sdk.openapi.e): no
// WeChat is reached. a(appId) registers the app; a(req) hands the message to the WeChat app on this
// device as an intent (package com.tencent.mm) and answers true, or false when the app is not registered.
package com.tencent.mm.sdk.openapi;

public interface e {
	// 注册到微信
	boolean a(String appId);

	// 发送请求
	boolean a(j req);
}
