/*
 * Receives company-search results for the GPS screen and updates its result text. Code 1 parses
 * the message object into resultList and shows the count, -2 reports a failed query, and -1
 * reports no data. Any other code is ignored.
 */
package com.galsaza;

import android.os.Handler;
import android.os.Message;

import com.dalvario.sync.CompanyParser;

final class GpsHandler extends Handler
{
  GpsHandler(GpsActivity paramGpsActivity)
  {
	  activity = paramGpsActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      activity.resultList = new CompanyParser().parseCompanies(paramMessage.obj);
      activity.resultText.setText("查询成功：" + activity.resultList.size());
      return;
    case -2:
    	activity.resultText.setText("查询失败");
      return;
    case -1:
      activity.resultText.setText("无数据");
      return;
    }
  }

  final GpsActivity activity;
}
