/*
 * Touch handler for manualNumInput that sets its input type to TYPE_NULL, which keeps the system
 * soft keyboard from opening on it.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SocialHundingFieldTouchListener
  implements android.view.View.OnTouchListener
{

  final DataSummarySocialHundingActivity activity;

  SocialHundingFieldTouchListener(DataSummarySocialHundingActivity datasummarysocialhundingactivity)
  {
    super();
    this.activity = datasummarysocialhundingactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
      activity.manualNumInput.setInputType(InputType.TYPE_NULL);
      // Returning false leaves the touch unconsumed, so the EditText still takes focus and places
      // its cursor.
      return false;
  }
}
