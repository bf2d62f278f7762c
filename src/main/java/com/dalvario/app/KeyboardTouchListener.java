/*
 * Keeps the system soft keyboard from opening on manualEdit by clearing its input type on every
 * touch.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框触摸事件响应：不弹出系统输入法
 */
final class KeyboardTouchListener implements View.OnTouchListener
{

    final DataSummarySetValuesActivity activity;

    KeyboardTouchListener(DataSummarySetValuesActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	activity.manualEdit.setInputType(InputType.TYPE_NULL);
        // Returning false leaves the touch unconsumed, so the field still handles it itself.
        return false;
    }
}
