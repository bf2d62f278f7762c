/*
 * Another empty dialog click handler for the data summary screen; the activity field it stores is
 * never read.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class DataSummaryEmptyListener
  implements DialogInterface.OnClickListener
{
  final dataSummaryActivity activity;

  DataSummaryEmptyListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
