/*
 * Logs operation "515", then starts HelpActivity from SetupActivity's static context, with no
 * extras and no result awaited.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupHelpClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupHelpClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.dataHelper.logOperation("515");
		Intent intent = new Intent();
		intent.setClass(SetupActivity.context, HelpActivity.class);
		this.activity.startActivity(intent);
	}
}
