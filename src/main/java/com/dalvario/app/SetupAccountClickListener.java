/*
 * Logs operation "511", then opens an account screen. When versionInfo.syncEnabled is set it opens
 * person_SetActivity with UserID and Login_Type extras taken from versionInfo. Otherwise it opens
 * Loging_Activity with no extras.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsaza.Loging_Activity;
import com.galsaza.person_SetActivity;

final class SetupAccountClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupAccountClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.dataHelper.logOperation("511");
		if (this.activity.versionInfo.syncEnabled)
		{
			Intent i = new Intent();
			i.setClass(SetupActivity.context,
					person_SetActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("UserID", this.activity.versionInfo.userId);
			// The Login_Type extra carries versionInfo.secondaryId.
			bundle.putString("Login_Type", this.activity.versionInfo.secondaryId);
			i.putExtras(bundle);
			this.activity.startActivity(i);
		}
		else
		{
			Intent it = new Intent();
			it.setClass(SetupActivity.context, Loging_Activity.class);
			this.activity.startActivity(it);
		}
	}
}
