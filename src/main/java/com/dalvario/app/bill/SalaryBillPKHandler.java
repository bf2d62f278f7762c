/*
 * Takes a comparison result on the main thread. For what 0 it parses the message object's text as
 * JSON, stores its "pk" and "url" fields in the activity's ApiResult, copies them to shareText and
 * shareTitle, and shows the pk value followed by a percent sign. Message 1 does nothing.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;

import com.dalvario.sync.ApiResult;

import org.json.JSONObject;

final class SalaryBillPKHandler extends Handler {

	SalaryBillPKHandler(SalaryBillPKActivity pkActivity) {
		activity = pkActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			activity.lockObject = message.obj;
			
			ApiResult apiresult = activity.statistics;
			Object obj;
			try {
				obj = activity.lockObject;
				String result = obj.toString();
				JSONObject jobject = new JSONObject(result);
				apiresult.resultCode = jobject.optString("pk");
				apiresult.resultMessage = jobject.optString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.shareText = activity.statistics.resultCode;
			activity.shareTitle = activity.statistics.resultMessage;
			activity.percentText.setText((new StringBuilder(
					String.valueOf(activity.shareText))).append("%")
					.toString());
			break;
		case 1:
			break;
		}
	}

	final SalaryBillPKActivity activity;
}
