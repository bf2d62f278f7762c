/*
 * Wheel change callback tied to the reminder setup screen that ignores every change it receives.
 */
package com.galsaza;

final class WheelChangeNoopListener implements com.wheel.widget.WheelChangeCallback
{
	WheelChangeNoopListener(Backup_remind_setup_Activity activity)
	{
		this.activity = activity;
	}

	final Backup_remind_setup_Activity activity;

	@Override
	public final void onChanged(int paramInt1, int paramInt2)
	{
	}
}
