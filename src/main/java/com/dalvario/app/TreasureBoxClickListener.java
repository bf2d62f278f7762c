/*
 * Dialog listener bound to one fixed index at construction: 0 starts the 360 download, 1 the forum
 * download and 2 the comprehensive app download; any other index does nothing, and the dialog's
 * which argument is ignored.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class TreasureBoxClickListener
  implements DialogInterface.OnClickListener
{
  final TreasureBoxActivity activity;
  private final int buttonIndex;

  TreasureBoxClickListener(TreasureBoxActivity activity, int buttonIndex)
  {
    this.activity = activity;
    this.buttonIndex = buttonIndex;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (this.buttonIndex)
    {
    case 0:
      this.activity.open360Download();
      break;
    case 1:
      this.activity.openBbsDownload();
      break;
    case 2:
      this.activity.downloadComprehensiveApp();
      break;
    default:
      break;
    }
  }
}
