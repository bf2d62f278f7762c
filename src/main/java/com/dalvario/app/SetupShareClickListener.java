/*
 * Starts ShareActivity from SetupActivity's static context with no extras; unlike several setup
 * listeners, it logs no operation code first.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupShareClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupShareClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent();
		intent.setClass(SetupActivity.context, ShareActivity.class);
		this.activity.startActivity(intent);
	}
}
