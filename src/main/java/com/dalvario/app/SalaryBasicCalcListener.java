/*
 * Click handler that passes the owning activity to SalaryBasicActivity's static calculateAndSave,
 * so the work happens in the activity.
 */
package com.dalvario.app;

import android.view.View;

final class SalaryBasicCalcListener
  implements View.OnClickListener
{
  SalaryBasicCalcListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onClick(View paramView)
  {
	  // Forwards the click to the activity's static calculateAndSave.
	  SalaryBasicActivity.calculateAndSave(owner);
  }
  
  final SalaryBasicActivity owner;
}
