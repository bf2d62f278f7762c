package com.dalvario.app;

import android.view.View;

// 计算事件
final class SalaryHourCalcListener
  implements View.OnClickListener
{
  SalaryHourCalcListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onClick(View paramView){
	  // Forwards the click to the activity's static calcHourWage.
	  SalaryHourActivity.calcHourWage(owner);
  }
  final SalaryHourActivity owner;
}
