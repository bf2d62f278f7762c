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
    this.activity.helper.deleteRecords(this.activity.dataType, this.activity.accountBook);
    this.activity.updateView();
    this.activity.reloadData();
  }
}
