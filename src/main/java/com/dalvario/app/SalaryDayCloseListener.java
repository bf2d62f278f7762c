/*
 * Click handler that finishes the owning activity; it saves nothing and sets no result.
 */
package com.dalvario.app;

import android.view.View;

//关闭界面的监听事件
final class SalaryDayCloseListener
  implements View.OnClickListener
{
  SalaryDayCloseListener(SalaryDayFromToActivity paramSalaryDayFromToActivity)
  {
    this.owner = paramSalaryDayFromToActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.finish();
  }
  
  final SalaryDayFromToActivity owner;
}
