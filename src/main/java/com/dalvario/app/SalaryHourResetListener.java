/*
 * Restarts hourly wage entry: shows the keypad, empties the per-hour text and highlights its
 * layout, matching the reset on the basic salary screen.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

// 显示数字键盘并清空输入
final class SalaryHourResetListener
  implements View.OnClickListener
{
  SalaryHourResetListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onClick(View paramView){
      owner.keyBoard.setVisibility(View.VISIBLE);
      owner.basePerHourView.setText("");
      owner.perHourLayout.setBackgroundColor(owner.getResources().getColor(R.color.set_data_fl_background));
  }
  final SalaryHourActivity owner;
}
