/*
 * Checks for an app update in the background. Then, on the main thread, it copies the store's
 * errorCode into the data store's update flag and may download a new front cover image. Any
 * exception in either step is swallowed.
 */
package com.dalvario.app;

import android.os.AsyncTask;

final class FrontCoverUpdateTask extends AsyncTask<String, String, String>
{
  final frontCoverActivity activity;

  FrontCoverUpdateTask(frontCoverActivity activity)
  {
    this.activity = activity;
  }

  private String fetchConfig()
  {
    try
    {
      this.activity.pushAliasStore.checkAppUpdate();
    }
    catch (Exception e)
    {
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params)
  {
    return fetchConfig();
  }

  @Override
  protected final void onPostExecute(String result)
  {
    try
    {
      // Code 1 sets the flag and code 0 clears it; any other code leaves pendingFlag and the
      // stored flag unchanged.
      if (this.activity.pushAliasStore.errorCode.equals("1"))
      {
        this.activity.pendingFlag = true;
        this.activity.dataStore.updateNeedUpdateFlag(this.activity.pendingFlag);
      }
      if (this.activity.pushAliasStore.errorCode.equals("0"))
      {
        this.activity.pendingFlag = false;
        this.activity.dataStore.updateNeedUpdateFlag(this.activity.pendingFlag);
      }
      boolean needUpdate = this.activity.preferenceStore.getBoolean("FrontCover_needUpdate", false);
      String imageUrl = this.activity.pushAliasStore.frontCoverPath;
      String imageName = this.activity.pushAliasStore.frontCoverDate;
      // The cover is fetched only when the preference asks for it and a path came back; an empty
      // path skips it.
      if ((needUpdate) && (imageUrl.length() > 0))
        this.activity.imageCache.loadFrontCover(imageUrl, "FrontCover_Image", imageName);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
