/*
 * Timer task that calls setResultAndFinish on the work type selection activity when it fires on
 * the Timer's background thread.
 */
package com.dalvario.app;

import java.util.TimerTask;

final class SalaryWorkTypeTimerTask extends TimerTask
{
	final SalaryWorkTypeSelectActivity activity;

	SalaryWorkTypeTimerTask(final SalaryWorkTypeSelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.setResultAndFinish();
	}
}
