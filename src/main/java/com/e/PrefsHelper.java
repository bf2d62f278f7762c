/*
 * Wraps one private SharedPreferences file with typed getters and setters; each setter writes
 * through a single shared editor and commits at once, so a value is stored before the call
 * returns.
 */
package com.e;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Every instance reads and writes this same file name, so separate instances share all their
     * keys.
     */
    private String prefsName = "share_prefers";
    private int prefsMode = Context.MODE_PRIVATE;
    

	public PrefsHelper(Context ctx) {
		prefs = ctx.getSharedPreferences(prefsName,prefsMode);
		// One editor is created here and reused by every setter and by clear.
		editor = prefs.edit();
	}
	
	/**
	 * 设置boolean类型偏好设置
	 */
	public final void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		// commit writes synchronously, so calling this on the UI thread blocks until the write is
		// done.
		editor.commit();
	}

	/**
	 * 设置int类型偏好设置
	 */
	public final void setInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * 设置String类型偏好设置
	 */
	public final void setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 获取boolean类型的偏好设置
	 */
	public final boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
	
	/**
	 * 获取int型的偏好设置
	 */
	public final int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
	
	/**
	 * 获取String型的偏好设置
	 */
	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	
	/**
	 * 清空所有偏好设置
	 */
	public final void clear() {
		// Removes every key in this preferences file, not only the keys set through this instance.
		editor.clear();
		editor.commit();
	}
}
