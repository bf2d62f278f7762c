// Stand-in for the WeChat open SDK's API object: no WeChat is reached. registerApp(appId) registers the
// app; sendReq(req) hands the message to the WeChat app on this device as an intent (package
// com.tencent.mm) and answers true, or false when the app is not registered.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	// 注册到微信
	boolean registerApp(String appId);

	// 发送请求
	boolean sendReq(SendMessageToWX.Req req);
}
