/*
 * Opens SalaryDayFromToActivity with a from_activity extra of "from_setup_activity", the same tag
 * the months-hours listener sends. No result is awaited.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SetupSalaryDayClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupSalaryDayClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent();
		intent.putExtra("from_activity", "from_setup_activity");
		intent.setClass(SetupActivity.context,
				SalaryDayFromToActivity.class);
		this.activity.startActivity(intent);
	}
}
