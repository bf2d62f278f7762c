/*
 * Click handler that only calls cancel on the owning SalaryHourActivity, passing nothing from the
 * clicked view.
 */
package com.dalvario.app;

import android.view.View;

final class SalaryHourConfirmListener
  implements View.OnClickListener
{
  SalaryHourConfirmListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onClick(View paramView){
	  owner.cancel();
  }
  final SalaryHourActivity owner;
}
