/*
 * Opens SetupPasswordActivity with request code 311 when defaultClose is set, or
 * ResumeSafeActivity with 321 otherwise. Both use startActivityForResult, so SetupActivity's
 * result handler can tell which screen returned.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupSafeClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupSafeClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent();
		if (this.activity.defaultClose)
		{
			intent.setClass(SetupActivity.context,
					SetupPasswordActivity.class);
			this.activity.startActivityForResult(intent, 311);
		}
		else
		{
			intent.setClass(SetupActivity.context,
					ResumeSafeActivity.class);
			this.activity.startActivityForResult(intent, 321);
		}
	}
}
