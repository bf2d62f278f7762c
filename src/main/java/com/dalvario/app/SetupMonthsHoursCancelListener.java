/*
 * Dialog button handler for SetupMonthsHoursActivity that does nothing, so the dialog closes with
 * no change.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class SetupMonthsHoursCancelListener implements
		DialogInterface.OnClickListener
{
	final SetupMonthsHoursActivity activity;

	SetupMonthsHoursCancelListener(final SetupMonthsHoursActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( final DialogInterface dialog,
			final int which )
	{

	}
}
