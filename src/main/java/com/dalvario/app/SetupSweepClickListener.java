/*
 * Starts Sweep_Activity with a Bundle holding versionInfo's userId under UserID. The account
 * listener uses the same key when sync is enabled.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsaza.Sweep_Activity;

final class SetupSweepClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupSweepClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent();
		intent.setClass(SetupActivity.context, Sweep_Activity.class);
		Bundle bund = new Bundle();
		bund.putString("UserID", this.activity.versionInfo.userId);
		intent.putExtras(bund);
		this.activity.startActivity(intent);
	}
}
