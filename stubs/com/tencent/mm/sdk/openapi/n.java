// Stand-in for the WeChat open SDK's API factory (the app names it com.tencent.mm.sdk.openapi.n):
// gives the API object of e.java, bound to the caller's context.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class n {

	public static e a(final Context context, final String appId, boolean checkSignature) {
		return new e() {
			String registered;

			public boolean a(String id) {
				registered = id;
				return id != null && id.equals(appId);
			}

			public boolean a(j req) {
				if (registered == null || req.b == null) {
					return false;
				}
				// 交给微信: 网页链接, 标题, 描述, 缩略图与发送到会话(0)或朋友圈(1)
				Intent intent = new Intent("com.tencent.mm.sdk.openapi.SEND");
				intent.setPackage("com.tencent.mm");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appId", registered);
				intent.putExtra("transaction", req.a);
				intent.putExtra("scene", req.c_3);
				intent.putExtra("title", req.b.title);
				intent.putExtra("description", req.b.description);
				intent.putExtra("thumbData", req.b.thumbData);
				intent.putExtra("webpageUrl", req.b.mediaObject.webpageUrl);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
