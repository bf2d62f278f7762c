/*
 * On confirmation, calls copyPreviousMonthSummary with the current month index and account book,
 * then refreshes the list and the sums so the copied data appears.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class DataSummarySaveListener
  implements DialogInterface.OnClickListener
{
  final dataSummaryActivity activity;

  DataSummarySaveListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.omDb.copyPreviousMonthSummary(this.activity.curMonIndex, this.activity.acc_book);
    this.activity.refreAdapter();
    this.activity.refreshSum();
  }
}
