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
      this.activity.pushAliasStore.fetchConfig();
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
      if (this.activity.pushAliasStore.status.equals("1"))
      {
        this.activity.pendingFlag = true;
        this.activity.dataStore.saveUpdateFlag(this.activity.pendingFlag);
      }
      if (this.activity.pushAliasStore.status.equals("0"))
      {
        this.activity.pendingFlag = false;
        this.activity.dataStore.saveUpdateFlag(this.activity.pendingFlag);
      }
      boolean needUpdate = this.activity.preferenceStore.getBoolean("FrontCover_needUpdate", false);
      String imageUrl = this.activity.pushAliasStore.imageUrl;
      String imageName = this.activity.pushAliasStore.imageName;
      if ((needUpdate) && (imageUrl.length() > 0))
        this.activity.imageCache.cacheImage(imageUrl, "FrontCover_Image", imageName);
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
