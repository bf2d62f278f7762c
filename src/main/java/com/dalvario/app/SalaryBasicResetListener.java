/*
 * Reopens salary entry: shows the keypad, empties the salary text and gives its layout the
 * highlight background, which the keypad's confirm key later turns back to white.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

//显示数字键盘并清空输入
final class SalaryBasicResetListener
  implements View.OnClickListener
{
  SalaryBasicResetListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.keyboard.setVisibility(View.VISIBLE);
    this.owner.salaryView.setText("");
    this.owner.salaryLayout.setBackgroundColor(this.owner.getResources().getColor(R.color.set_data_fl_background));
  }
  
  final SalaryBasicActivity owner;
}
