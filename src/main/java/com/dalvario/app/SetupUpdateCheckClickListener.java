/*
 * Starts an update check only when the network is available, storing that result in the activity's
 * pending field. Without a network it shows a toast asking the user to check the connection. With
 * a network it logs operation "514" and runs a SetupVersionCheckTask.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.Toast;

import com.dalvario.app.base.NetworkUtil;

final class SetupUpdateCheckClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupUpdateCheckClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		// 先判断是否有网络
		try
		{
			this.activity.pending = NetworkUtil.isNetworkAvailable(SetupActivity.context);
			if (!this.activity.pending)
			{
				Toast.makeText(this.activity, "请检查您的网络连接。",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				this.activity.dataHelper.logOperation("514");
				new SetupVersionCheckTask(this.activity).execute(new String[0]);
			}
		}
		catch (Exception e)
		{
		}
	}
}
