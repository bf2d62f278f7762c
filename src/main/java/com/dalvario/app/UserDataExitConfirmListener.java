/*
 * Exit confirmation handler that saves the salary first and closes the activity only when
 * saveSalary returns true, so a failed save keeps the user on the screen.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class UserDataExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final userDataSetActivity activity;

  UserDataExitConfirmListener(userDataSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.saveSalary()) this.activity.finish();
  }
}
