/*
 * Touch handler for manualPerNumInput that sets its input type to TYPE_NULL, which stops the
 * system soft keyboard from opening on the second field.
 */
package com.dalvario.app;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SocialHundingSecondFieldTouchListener
  implements android.view.View.OnTouchListener
{

  final DataSummarySocialHundingActivity activity;

  SocialHundingSecondFieldTouchListener(DataSummarySocialHundingActivity datasummarysocialhundingactivity)
  {
    super();
    this.activity = datasummarysocialhundingactivity;
  }

  public final boolean onTouch(View view, MotionEvent motionevent)
  {
      activity.manualPerNumInput.setInputType(InputType.TYPE_NULL);
      // Returning false leaves the touch unconsumed, so the EditText still takes focus and places
      // its cursor.
      return false;
  }
}
