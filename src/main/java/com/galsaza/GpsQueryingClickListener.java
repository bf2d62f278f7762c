package com.galsaza;

import android.view.View;

final class GpsQueryingClickListener implements View.OnClickListener
{
	GpsQueryingClickListener(GpsActivity activity)
	{
		this.activity = activity;
	}

	final GpsActivity activity;

	@Override
	public final void onClick(View paramView)
	{
		// Only changes the status text. No query is started here.
		activity.resultText.setText("正在查询...");
	}
}
