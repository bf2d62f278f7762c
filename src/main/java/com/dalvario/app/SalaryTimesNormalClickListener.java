package com.dalvario.app;

import android.view.View;

final class SalaryTimesNormalClickListener implements View.OnClickListener
{
	final Salary_times_setup_Activity activity;

	SalaryTimesNormalClickListener(final Salary_times_setup_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		// Passes true, as do the other two multiplier fields; the three overtime pay listeners
		// pass false.
		Salary_times_setup_Activity.selectView(this.activity,
			this.activity.normalTimesText, true);
	}
}
