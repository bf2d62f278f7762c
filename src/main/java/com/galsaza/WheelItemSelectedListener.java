/*
 * Makes a tap on a wheel item select it by calling setCurrentItem on that wheel with the tapped
 * index.
 */
package com.galsaza;

import com.wheel.widget.WheelView;

final class WheelItemSelectedListener implements com.wheel.widget.WheelClickCallback
{
	WheelItemSelectedListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onItemClicked(WheelView wheel, int id)
	{
		 wheel.setCurrentItem(id,true);
	}
}
