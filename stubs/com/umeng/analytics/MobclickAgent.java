// Stand-in for the Umeng analytics SDK: nothing is sent. It counts the sessions (resume to pause)
// of the app's screens on this device. The same agent appears under its obfuscated name c_2.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	static int sessions;
	static String currentPage;

	public static void onResume(Context context) {
		sessions++;
		currentPage = context.getClass().getSimpleName();
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "session " + sessions + " ends: " + currentPage);
		currentPage = null;
	}
}
