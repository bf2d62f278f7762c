/*
 * Main-thread bridge to JPush. Message 1001 sets the alias carried in obj with no tags and reports
 * to aliasCallback. Message 1002 sets the tag set in obj with no alias and reports to tagCallback.
 * Other codes are only logged.
 */
package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

final class JPushAliasTagHandler extends Handler
{
  final frontCoverActivity activity;

  JPushAliasTagHandler(frontCoverActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1001:
      Log.i("frontCoverActivity", "Set alias in handler.");
      JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String)message.obj, null, this.activity.aliasCallback);
      break;
    case 1002:
      Log.i("frontCoverActivity", "Set tags in handler.");
      JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), null, (Set)message.obj, this.activity.tagCallback);
      break;
    default:
      Log.i("frontCoverActivity", "Unhandled msg - " + message.what);
      break;
    }
  }
}
