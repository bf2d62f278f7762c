/*
 * Opens SetupMonthsHoursActivity with a from_activity extra of "from_setup_activity", the same tag
 * the salary day listener sends. No result is awaited.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupMonthsHoursClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupMonthsHoursClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent();
		intent.putExtra("from_activity", "from_setup_activity");
		intent.setClass(SetupActivity.context,
				SetupMonthsHoursActivity.class);
		this.activity.startActivity(intent);
	}
}
