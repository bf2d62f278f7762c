/*
 * Click listener that closes the reminder setup screen it holds by calling finish on that
 * activity.
 */
package com.galsaza;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	FinishClickListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onClick(View paramView)
	{
		activity.finish();
	}
}
