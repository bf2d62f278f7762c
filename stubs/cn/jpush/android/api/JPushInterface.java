// Stand-in for the JPush push SDK: no push service is reached. It keeps the alias and tags that the
// app sets on this device and answers each setAliasAndTags with success (code 0) through the
// callback, posted on the main thread as the SDK answers later.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public final class JPushInterface {
	static boolean debugMode;
	static boolean started;
	static boolean resumed;
	static String alias;
	static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		started = true;
		if (debugMode)
			Log.d("JPushInterface", "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	/**
	 * A null alias or null tags leaves that value as it was, as the SDK does.
	 */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		if (newAlias != null)
			alias = newAlias;
		if (newTags != null)
			tags = newTags;
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, newAlias, newTags);
			}
		});
	}
}
