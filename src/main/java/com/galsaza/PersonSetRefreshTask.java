/*
 * Runs sessionHelper.pullPromoteData off the main thread for the settings screen, ignoring any
 * exception. onPostExecute only compares sessionHelper.errorCode with "0" inside a try block that
 * absorbs a null errorCode, and neither callback touches the UI.
 */
package com.galsaza;

import android.os.AsyncTask;

final class PersonSetRefreshTask extends AsyncTask {
	final person_SetActivity activity;

	protected final Object doInBackground(Object params[]) {
		return refreshData();
	}

	protected final void onPostExecute(Object result) {
		try {
			activity.sessionHelper.errorCode.equals("0");
		} catch (Exception exception) {
		}
	}

	PersonSetRefreshTask(person_SetActivity setActivity) {
		super();
		activity = setActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private String refreshData() {
		try {
			activity.sessionHelper.pullPromoteData();
		} catch (Exception exception) {
		}
		return null;
	}
}
