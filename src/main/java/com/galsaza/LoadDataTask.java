/*
 * Background task that completes a QQ login. It shows a non-cancelable progress dialog and calls
 * loginWithQq with the stored open id and sex off the main thread. Back on the main thread it
 * checks userHelper's errorCode. On "0" it loads user info and goes either to the nickname setup
 * screen, when no nickname is stored, or to the main screen. Any other code shows a retry message.
 */
package com.galsaza;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

final class LoadDataTask extends AsyncTask
{
	LoadDataTask(Loging_Activity activity)
	{
		this.activity = activity;
	}

	final Loging_Activity activity;

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadData();
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		activity.progressDialog.dismiss();
		// loadData swallows loginWithQq's exceptions, so the result is read only from errorCode. A
		// stale code from an earlier attempt would be read the same way.
		if (activity.userHelper.errorCode.equals("0"))
		{
			Loging_Activity.loadUserInfo(activity);
			Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
			// No nickname yet: let the user set one first
			if (activity.userHelper.nickname
					.equalsIgnoreCase(""))
			{
				Intent localIntent = new Intent();
				localIntent.setClass(Loging_Activity.context,
						person_SetActivity.class);
				// Marks the launch as coming from login and passes qqNickName in to prefill the
				// nickname.
				localIntent.putExtra("fromloging", true);
				localIntent.putExtra("QQNickName", activity.qqNickName);
				activity.startActivity(localIntent);
				activity.finish();
			}
			else
			{
				Loging_Activity.startMainActivity(activity);
			}
		}
		else
		{
			Toast.makeText(activity,
					"加载数据失败，请重试。", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.progressDialog
				.setMessage("正在加载数据...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	private String loadData()
	{
		try
		{
			activity.userHelper.loginWithQq(activity.qqOpenId,
					activity.qqSex);
		}
		catch (Exception localException)
		{
		}
		return null;
	}
}
