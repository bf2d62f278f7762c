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
      TreasureBoxActivity.access$1100(this.activity);
      break;
    case 1:
      TreasureBoxActivity.access$1200(this.activity);
      break;
    case 2:
      TreasureBoxActivity.access$1300(this.activity);
      break;
    default:
      break;
    }
  }
}
