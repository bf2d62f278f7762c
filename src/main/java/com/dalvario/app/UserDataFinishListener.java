/*
 * Dialog handler that closes the user data activity without calling saveSalary, unlike the exit
 * confirmation listener.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class UserDataFinishListener
  implements DialogInterface.OnClickListener
{
  final userDataSetActivity activity;

  UserDataFinishListener(userDataSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
