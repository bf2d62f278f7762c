// Stand-in for the Umeng analytics SDK: nothing is sent or kept. The same agent appears under its
// obfuscated name c_2.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
