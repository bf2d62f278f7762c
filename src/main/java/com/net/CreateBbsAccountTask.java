/*
 * Sends a GET request off the main thread asking the forum service to create an account for the
 * session's uid and encoded nickname. It signals the session's handler with 0 when the request
 * starts and with 1 after it finishes, whatever the outcome. A response that arrives is only
 * logged, and doInBackground always returns null.
 */
package com.net;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateBbsAccountTask extends AsyncTask {
	final LoginSession owner;

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return createAccount();
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.owner.handler.sendEmptyMessage(1);
	}

	CreateBbsAccountTask(LoginSession owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private String createAccount() {
		// Sent from the background thread; the Handler delivers it on its own looper.
		this.owner.handler.sendEmptyMessage(0);
		String message = null;
		int success = 0;

		List params = new ArrayList();
		params.add(new BasicNameValuePair("UID", this.owner.uid));
		params.add(new BasicNameValuePair("nikename", this.owner.nikename));

		JSONObject jsonObj = this.owner.httpClient.request(LoginSession.addUserUrl, "GET", params);

		if (jsonObj != null) {
			try {
				success = jsonObj.getInt("success");
				message = jsonObj.getString("message");
				if (success == 1)
					Log.i("Sam", "BBS账号创建成功" + message);
				else
					Log.i("Sam", "BBS账号创建失败" + message);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.i("Sam", "BBS账号创建失败" + e.getMessage());
			}
		}
		return null;
	}
}
