/*
 * Leaves the salary times screen without saving, returning an empty salary_times and the result
 * code held in defaultLimit.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SalaryTimesCancelClickListener implements View.OnClickListener
{
	final Salary_times_setup_Activity activity;

	SalaryTimesCancelClickListener(final Salary_times_setup_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Intent it = new Intent();
		it.putExtra("salary_times", "");
		// "0" marks the values as unrevised; the save listener sends "1" instead.
		it.putExtra("salary_times_revised", "0");
		this.activity.setResult(this.activity.defaultLimit, it);
		this.activity.finish();
	}
}
