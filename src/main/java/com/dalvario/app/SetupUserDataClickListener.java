package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupUserDataClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupUserDataClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent i = new Intent();
		// Opens user data settings. Unlike most setup entries, it logs no event.
		i.setClass(SetupActivity.context, userDataSetActivity.class);
		this.activity.startActivity(i);
	}
}
