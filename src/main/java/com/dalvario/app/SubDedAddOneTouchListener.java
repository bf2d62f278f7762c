package com.dalvario.app;

import android.view.MotionEvent;
import android.view.View;

final class SubDedAddOneTouchListener
  implements android.view.View.OnTouchListener
{

  final DataSummarySubDedAddOneActivity activity;

  SubDedAddOneTouchListener(DataSummarySubDedAddOneActivity datasummarysubdedaddoneactivity)
  {
    super();
    this.activity = datasummarysubdedaddoneactivity;
  }

  /**
   * Hands the touch to the activity's static showKeyboard and returns false, so the field still
   * receives the event.
   */
  public final boolean onTouch(View v, MotionEvent event)
  {
		DataSummarySubDedAddOneActivity.showKeyboard(activity);
	
    return false;
  }
}
