/*
 * Runs an account-and-password login off the main thread. onPreExecute shows a non-cancelable
 * dialog, and login reads both fields and calls userHelper.login. onPostExecute dismisses the
 * dialog, shows errorMessage and, on success, opens the main screen.
 */
package com.galsaza;

import android.os.AsyncTask;
import android.widget.Toast;

final class LoginTask extends AsyncTask
{
	LoginTask(Loging_Activity activity)
	{
		this.activity = activity;
	}

	final Loging_Activity activity;

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return login();
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		activity.progressDialog.dismiss();
		Toast.makeText(activity, activity.userHelper.errorMessage, Toast.LENGTH_LONG)
				.show();
		// The error message is shown whatever the outcome. Only errorCode "0" requests the user
		// data, hides the keyboard, and opens the main screen.
		if (activity.userHelper.errorCode.equals("0"))
		{
			Loging_Activity.loadUserInfo(activity);
			activity.hideKeyboard();
			Loging_Activity.startMainActivity(activity);
			// Finishing removes the login screen from the back stack after the main screen is
			// started.
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.progressDialog
				.setMessage("正在登录...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	private String login()
	{
		String str1, str2;
		str1 = activity.accountEdit.getText().toString();
		str2 = activity.pwdEdit.getText()
				.toString();
		// Exceptions are dropped, so onPostExecute reports whatever errorMessage and errorCode
		// userHelper holds afterwards.
		try
		{
			activity.userHelper.login(str1, str2);
		}
		catch (Exception localException)
		{
		}
		return null;
	}
}
