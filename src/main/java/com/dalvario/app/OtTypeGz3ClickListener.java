/*
 * Click listener that selects the holiday overtime pay field for keypad input, passing false where
 * the multiplier-field listeners pass true.
 */
package com.dalvario.app;

import android.view.View;

final class OtTypeGz3ClickListener implements View.OnClickListener
{
	final Salary_times_setup_Activity activity;

	OtTypeGz3ClickListener(final Salary_times_setup_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Salary_times_setup_Activity.selectView(this.activity,
			this.activity.holidayOvertimeText, false);
	}
}
