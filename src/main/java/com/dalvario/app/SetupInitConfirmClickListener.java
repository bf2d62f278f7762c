package com.dalvario.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.application.SysApplication;

final class SetupInitConfirmClickListener implements
		DialogInterface.OnClickListener
{
	final SetupInitClickListener parent;

	SetupInitConfirmClickListener( final SetupInitClickListener parent )
	{
		this.parent = parent;
	}

	@Override
	public final void onClick( final DialogInterface dialog,
			final int which )
	{
		// Data is reset to the defaults and preferences are cleared before the relaunch, so the
		// new instance starts as a new install.
		this.parent.activity.dataHelper.resetDatabase();
		this.parent.activity.prefs4.clear();
		Intent mStartActivity = this.parent.activity.getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						this.parent.activity.getBaseContext()
								.getPackageName() );
		// CLEAR_TOP drops activities above the launch one. The launch activity is started before
		// exitApp runs.
		mStartActivity
				.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		this.parent.activity
				.startActivity( mStartActivity );
		SysApplication.getInstance().exitApp();
	}
}
