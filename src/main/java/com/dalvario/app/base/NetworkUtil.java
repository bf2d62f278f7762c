/*
 * Alias for DeviceInfo.isNetworkConnected, with the same result.
 */
package com.dalvario.app.base;

import android.content.Context;

/**
 * 网络状态
 */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return DeviceInfo.isNetworkConnected(context);
	}
}
