// Stand-in for the WeChat open SDK's API factory: gives an IWXAPI bound to the caller's context.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {

	/**
	 * checkSignature is ignored in this stub; the WeChat SDK uses it to check the installed WeChat
	 * app's signature.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			String registered;

			public boolean registerApp(String id) {
				registered = id;
				return id != null && id.equals(appId);
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (registered == null || req.message == null) {
					return false;
				}
				// 交给微信: 网页链接, 标题, 描述, 缩略图与发送到会话(0)或朋友圈(1)
				Intent intent = new Intent("com.tencent.mm.sdk.openapi.SEND");
				intent.setPackage("com.tencent.mm");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appId", registered);
				intent.putExtra("transaction", req.transaction);
				intent.putExtra("scene", req.scene);
				intent.putExtra("title", req.message.title);
				intent.putExtra("description", req.message.description);
				intent.putExtra("thumbData", req.message.thumbData);
				intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
