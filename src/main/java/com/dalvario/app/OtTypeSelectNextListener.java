/*
 * Moves on from the overtime-type selection screen: starts userDataSetActivity from the activity's
 * context field, then finishes OT_type_select_Activity so it is removed from the back stack.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class OtTypeSelectNextListener
  implements android.view.View.OnClickListener
{

  final OT_type_select_Activity activity;

  OtTypeSelectNextListener(OT_type_select_Activity ot_type_select_activity)
  {
    super();
    this.activity = ot_type_select_activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity.context, userDataSetActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
