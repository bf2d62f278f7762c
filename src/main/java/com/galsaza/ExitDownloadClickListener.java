package com.galsaza;

import android.view.View;

final class ExitDownloadClickListener implements View.OnClickListener
{
	ExitDownloadClickListener(New_RevActivity paramNew_RevActivity)
	{
		activity = paramNew_RevActivity;
	}

	final New_RevActivity activity;

	@Override
	public final void onClick(View paramView)
	{
		// The main screen is opened (unless the update is mandatory) before this screen closes.
		New_RevActivity.startMainActivity(activity);
		activity.finish();
	}
}
