/*
 * Highlights the date row, opens the date picker, whitens the per-hour row and hides the keypad if
 * it is visible. The date listener whitens the date row again after a pick.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

// 显示日期选择框并隐藏数字键盘
final class SalaryHourShowListener
  implements View.OnClickListener
{
  SalaryHourShowListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onClick(View paramView)
  {
	  owner.dateLayout.setBackgroundColor(owner.getResources().getColor(R.color.set_data_fl_background));
	  owner.datePicker.show();
	  owner.perHourLayout.setBackgroundColor(owner.getResources().getColor(R.color.white));
	  if (owner.keyBoard.getVisibility() == View.VISIBLE)
     owner.keyBoard.setVisibility(View.INVISIBLE);
  }
  final SalaryHourActivity owner;
}
