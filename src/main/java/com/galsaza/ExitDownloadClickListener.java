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
		// The download is cancelled before the screen closes.
		New_RevActivity.startMainActivity(activity);
		activity.finish();
	}
}
