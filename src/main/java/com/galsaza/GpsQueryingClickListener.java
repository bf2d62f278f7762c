/*
 * Starts a company search from the GPS screen. It builds a request from the trimmed search text
 * and the current coordinates, then sends it with the activity's handler and code 1, which matches
 * GpsHandler's parsing case.
 */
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
		// 按输入的名称查询当前位置附近的公司，结果由 handler 显示
		activity.resultText.setText("正在查询...");
		activity.searchText = activity.searchEdit.getText().toString().trim();
		String request = activity.wifiLocator.searchPlaces(activity.searchText, activity.gpsHelper.getCoordinates(), 0);
		activity.cellLocator.sendJson(request, activity.handler, 1);
	}
}
