/*
 * Counts taps in the activity's state field and makes initLayout visible once the count exceeds 5;
 * it is not hidden again here.
 */
package com.dalvario.app;

import android.view.View;

final class SetupDebugCounterClickListener implements
		View.OnClickListener
{
	final SetupActivity activity;

	SetupDebugCounterClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.state++;
		if (this.activity.state > 5)
		{
			this.activity.initLayout.setVisibility(View.VISIBLE);
		}
	}
}
