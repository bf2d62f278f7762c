/*
 * Button listener for a data summary dialog whose click does nothing; it only keeps the activity
 * reference.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class DataSummaryCancelListener
  implements DialogInterface.OnClickListener
{
  final dataSummaryActivity activity;

  DataSummaryCancelListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
