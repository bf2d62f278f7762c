/*
 * Sends a registration verification code to the activity's phoneNum in the background. A progress
 * dialog that cannot be cancelled is shown first. Then apiClient.sendVerifyCode's reply is written
 * to verifyCode. onPostExecute dismisses the dialog and, from that field alone, picks the toast
 * and whether to call startCountdown.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class RegSendCodeTask extends AsyncTask {
	final User_reg_Activity activity;

	protected final Object doInBackground(Object params[]) {
		return requestRegVerifyCode();
	}

	protected final void onPostExecute(Object result) {
		activity.progressDialog.dismiss();
		// The send result is held in verifyCode. "1" or no reply (null) means failure, and
		// anything else starts the countdown.
		if (activity.verifyCode == null || activity.verifyCode.equals("1")) {
			Toast.makeText(activity, "\u4EB2\uFF0C\u9A8C\u8BC1\u53D1\u9001\u5931\u8D25\u3002",
					Toast.LENGTH_LONG).show();
		} else {
			activity.startCountdown();
			Toast.makeText(activity, "\u9A8C\u8BC1\u53D1\u9001\u6210\u529F",
					Toast.LENGTH_LONG).show();
		}
	}

	RegSendCodeTask(User_reg_Activity regActivity) {
		super();
		activity = regActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("\u6B63\u5728\u53D1\u9001\u9A8C\u8BC1\u7801...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * A thrown exception is swallowed and leaves verifyCode unchanged, so a value from an earlier
	 * attempt decides the outcome.
	 */
	private String requestRegVerifyCode() {
		try {
			activity.verifyCode = activity.apiClient
					.sendVerifyCode(activity.phoneNum);
		} catch (Exception exception) {
		}
		return null;
	}
}
