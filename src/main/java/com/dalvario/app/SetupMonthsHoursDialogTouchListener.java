/*
 * On each touch of the view it is attached to, sets the activity's edited flag and gives hoursEdit
 * the TYPE_NULL input type, so no soft keyboard opens for it. Returning false lets the touch
 * continue to other handlers.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SetupMonthsHoursDialogTouchListener implements
		View.OnTouchListener
{
	final SetupMonthsHoursDialogActivity activity;

	SetupMonthsHoursDialogTouchListener(
			final SetupMonthsHoursDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch( final View v, final MotionEvent event )
	{
		activity.edited = true;
		activity.hoursEdit.setInputType( InputType.TYPE_NULL );
		return false;
	}
}
