/*
 * Static helpers that read device, network, package and date details. Methods without a Context
 * parameter that need one get the running Application from getContext(), so callers anywhere in
 * the process need not pass a Context. Several lookups turn missing values or failures into an
 * empty string instead of null or an exception.
 */
package com.dalvario.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public final class DeviceInfo {

	static final String PACKAGE_NAME = "com.dalvario.app.comprehensive";

	/**
	 * 当前进程的 Application
	 */
	public static Context getContext() {
		// Calls the framework's ActivityThread.currentApplication() by reflection. If the class or
		// method cannot be found or invoked, the exception is swallowed and null is returned.
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static String getVersionName() {
		// Any failure, including a package that cannot be found, yields "" instead of an
		// exception.
		try {
			Context context = getContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 包名不是综合工时版时为 true
	 */
	public static boolean isNotComprehensiveApp() {
		// Compares against PACKAGE_NAME, so only a build installed under exactly that name returns
		// false.
		return !PACKAGE_NAME.equals(getContext().getPackageName());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getCacheDirPath() {
		return getContext().getCacheDir().getAbsolutePath();
	}

	public static String getCurrentDate() {
		// A new formatter is built on each call, in the default locale and time zone. The result
		// has a four-digit year and a zero-padded month and day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getAndroidId() {
		String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceId2() {
		return getAndroidId();
	}

	public static String getMacAddress2() {
		WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public static String getPhoneNumber() {
		// A missing telephony service or a permission error is caught and reported as "".
		try {
			TelephonyManager phone = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String number = phone.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			// Only NameNotFoundException counts as not installed. The returned info is ignored,
			// because reaching the next line already proves the package exists.
			getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage gives null when the package is absent or has no launcher
		// activity, and the call then does nothing.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
