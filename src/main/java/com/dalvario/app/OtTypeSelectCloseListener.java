/*
 * Closes the overtime-type selection screen by finishing OT_type_select_Activity directly, without
 * setting a result or saving the current selection.
 */
package com.dalvario.app;

import android.view.View;

final class OtTypeSelectCloseListener
  implements android.view.View.OnClickListener
{

  final OT_type_select_Activity activity;

  OtTypeSelectCloseListener(OT_type_select_Activity ot_type_select_activity)
  {
    super();
    this.activity = ot_type_select_activity;
  }

  public final void onClick(View v)
  {
    activity.finish();
  }
}
