/*
 * On confirmation, writes the stored item name and value for the activity's month string into the
 * database with 0 as the first argument. It then refreshes the list adapter and the totals so both
 * show the saved value.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class DataSummaryItemSaveListener
  implements DialogInterface.OnClickListener
{
  final dataSummaryActivity activity;
  private final String itemName;
  private final String itemValue;

  DataSummaryItemSaveListener(dataSummaryActivity activity, String itemName, String itemValue)
  {
    this.activity = activity;
    this.itemName = itemName;
    this.itemValue = itemValue;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.omDb.setShiftChecked(0, this.itemName, this.activity.MonStr, this.itemValue);
    this.activity.refreAdapter();
    this.activity.refreshSum();
  }
}
