/*
 * Runs the push alias store's first-run registration off the main thread and swallows any
 * exception. Afterwards, on the main thread, it calls updateJPushAlias only when the store's
 * errorCode equals the string 0.
 */
package com.dalvario.app;

import android.os.AsyncTask;

final class DeviceRegisterTask extends AsyncTask<String, String, String>
{
  final frontCoverActivity activity;

  DeviceRegisterTask(frontCoverActivity activity)
  {
    this.activity = activity;
  }

  private String registerDevice()
  {
    try
    {
      this.activity.pushAliasStore.registerFirstRun();
    }
    catch (Exception e)
    {
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params)
  {
    return registerDevice();
  }

  @Override
  protected final void onPostExecute(String result)
  {
    if (this.activity.pushAliasStore.errorCode.equals("0"))
      this.activity.updateJPushAlias();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
