/*
 * Dialog button listener with an empty click handler, so pressing it changes no data on the
 * summary screen.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class DataSummaryDismissListener
  implements DialogInterface.OnClickListener
{
  final dataSummaryActivity activity;

  DataSummaryDismissListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
