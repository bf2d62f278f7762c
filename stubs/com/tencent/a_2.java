// Stand-in for the outside QQ sign-in and share helper (the app names it com.tencent.a_2). Sign-in
// answers the way LoginHandler handles it: 2 (preparing), then 10 with the avatar bitmap, or 1 with
// errorMessage on failure. The QQ account is one kept on this device; share and QQ group do nothing.
package com.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.UUID;

public class a_2 {
	public String errorMessage = "";
	private final Context context;
	private String openId = "";
	private String nickName = "";

	public a_2(Context context, Activity activity) {
		this.context = context;
	}

	// QQ 登录：结果经 handler 送回
	public final void login(Handler handler) {
		handler.sendEmptyMessage(2);
		try {
			SharedPreferences sp = context.getSharedPreferences("qq_account", Context.MODE_PRIVATE);
			openId = sp.getString("openid", "");
			if (openId.length() == 0) {
				openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
				sp.edit().putString("openid", openId).commit();
			}
			nickName = "QQ用户" + openId.substring(openId.length() - 4);
			Bitmap avatar = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			avatar.eraseColor(0xFF3A8EE6);
			handler.obtainMessage(10, avatar).sendToTarget();
		} catch (Exception e) {
			errorMessage = "QQ登录失败";
			handler.sendEmptyMessage(1);
		}
	}

	public final String getOpenId() {
		return openId;
	}

	// 性别
	public final String getSex() {
		return "男";
	}

	// 昵称
	public final String getNickName() {
		return nickName;
	}

	// 分享
	public final void a(Activity activity, String title, Handler handler) {
	}

	public final void a(Activity activity) {
	}

	public final void a(Activity activity, String title, String content) {
	}

	public final void share(Activity activity, String title, Handler handler) {
	}

	// 加 QQ 群
	public final void a(String key) {
	}
}
