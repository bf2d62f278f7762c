package com.dalvario.app;

import android.view.View;

// 计算事件
final class SalaryHourCalcListener
  implements View.OnClickListener
{
  SalaryHourCalcListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onClick(View paramView){
	  // Forwards the click to the activity's static saveHourWage.
	  SalaryHourActivity.saveHourWage(owner);
  }
  final SalaryHourActivity owner;
}
