/*
 * Receives JPush's reply to a tag request and, on success, stores the activity's jpushTags string
 * in preferences. Unlike the alias callback, a 6002 timeout is only logged and no retry is
 * scheduled.
 */
package com.dalvario.app;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class TagResultCallback
  implements TagAliasCallback
{
  final frontCoverActivity activity;

  TagResultCallback(frontCoverActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void gotResult(int code, String alias, Set<String> tags)
  {
    switch (code)
    {
    case 0:
      Log.i("frontCoverActivity", "Set tag and alias success");
      this.activity.preferenceStore.setString("JPushTag", this.activity.jpushTags);
      break;
    case 6002:
      Log.i("frontCoverActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");
      break;
    default:
      Log.e("frontCoverActivity", "Failed with errorCode = " + code);
      break;
    }
  }
}
