/*
 * Checks for a newer app version behind a progress dialog that onPreExecute creates on the
 * activity. onPostExecute closes the dialog and branches on versionInfo.errorCode. Code "9" shows
 * errorMessage, and "0" clears the need-update flag and reports that the app is up to date. Any
 * other code sets the flag and replaces this screen with New_RevActivity.
 */
package com.dalvario.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galsaza.New_RevActivity;

/**
 * Runs checkAppUpdate off the UI thread, then acts on versionInfo.errorCode. The task's own result is
 * always null and unused.
 */
final class SetupVersionCheckTask extends AsyncTask
{
	final SetupActivity activity;

	SetupVersionCheckTask(final SetupActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.activity.progressDialog = new ProgressDialog(
			this.activity);
		this.activity.progressDialog.setMessage("正在检查版本...");
		this.activity.progressDialog.setIndeterminate(false);
		this.activity.progressDialog.show();
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		String result = this.fetchVersionInfo();
		return result;
	}

	@Override
	protected final void onPostExecute(final Object progress)
	{
		this.activity.progressDialog.dismiss();
		this.activity.progressDialog.cancel();
		// When checkAppUpdate throws, the error is swallowed, so this branch reads whatever
		// errorCode versionInfo already held.
		if (this.activity.versionInfo.errorCode.equals("9"))
		{
			Toast.makeText(this.activity, this.activity.versionInfo.errorMessage,
				Toast.LENGTH_LONG).show();
		}
		else if (this.activity.versionInfo.errorCode.equals("0"))
		{
			this.activity.dataHelper.updateNeedUpdateFlag(false);
			Toast.makeText(this.activity, "你已经是最新版本了。", Toast.LENGTH_LONG)
				.show();
		}
		else
		{
			this.activity.dataHelper.updateNeedUpdateFlag(true);
			Intent intent = new Intent();
			intent.setClass(SetupActivity.context, New_RevActivity.class);
			this.activity.startActivity(intent);
			// Finishing after startActivity takes the setup screen off the back stack behind
			// New_RevActivity.
			this.activity.finish();
		}
	}

	private String fetchVersionInfo()
	{
		try
		{
			this.activity.versionInfo.checkAppUpdate();
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
