/*
 * Reads the display width in pixels through DeviceInfo.getContext().
 */
package com.dalvario.app.base;

/**
 * 屏幕信息
 */
public final class ScreenInfo {

	public static int getScreenWidth() {
		return DeviceInfo.getContext().getResources().getDisplayMetrics().widthPixels;
	}
}
