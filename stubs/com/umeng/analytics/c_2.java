// Stand-in for the Umeng analytics SDK under its obfuscated name: the same agent as MobclickAgent
// (c = the app's start report).
package com.umeng.analytics;

import android.content.Context;

public final class c_2 extends MobclickAgent {
	public static void c(Context context) {
	}
}
