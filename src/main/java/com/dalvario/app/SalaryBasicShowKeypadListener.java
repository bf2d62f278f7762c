/*
 * Opens the date picker dialog, resets the salary layout's background to white and hides the
 * numeric keypad if it is visible, so the two inputs are not open together.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

//点击日期时，显示日期选择框并隐藏数字键盘
final class SalaryBasicShowKeypadListener
  implements View.OnClickListener
{
  SalaryBasicShowKeypadListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onClick(View paramView)
  {
    owner.datePicker.show();
    owner.salaryLayout.setBackgroundColor(owner.getResources().getColor(R.color.white));
    if (owner.keyboard.getVisibility() == View.VISIBLE)
      owner.keyboard.setVisibility(View.INVISIBLE);
  }
  
  final SalaryBasicActivity owner;
}
