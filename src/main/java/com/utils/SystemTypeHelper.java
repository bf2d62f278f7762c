/*
 * Hides the soft keyboard from whichever view has focus in the activity. With no focused view
 * nothing happens, and the activity itself is never finished.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 离开界面前的处理：收起软键盘
 */
public final class SystemTypeHelper {

	public static void finish(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
