/*
 * Runs the adapter's row-selection callback on the handler's thread: each message carries the row
 * view in obj and its position in arg1.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class ClickCallbackHandler extends Handler {
	final ShiftListAdapter adapter;
	ClickCallbackHandler(ShiftListAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj must be a View, or the cast throws ClassCastException.
		View v = (View) msg.obj;
		int pos = msg.arg1;
		Log.i("zhy", "ckickCallBack.startAnim in handler pos === " + pos);
		RowActionListener ckickCallBack = adapter.callback;
		String otDays = ((DayRecord) adapter.items.get(pos)).otType;
		String memo = ((DayRecord) adapter.items.get(pos)).otRemark;
		int top = v.getTop();
		// callback must have been set through setListener, or this throws NullPointerException.
		ckickCallBack.onRowSelected(v, pos);
	}
}
