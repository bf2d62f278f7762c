/*
 * Makes a tapped wheel item the current one by passing its index to the wheel's setCurrentItem,
 * with true as the second argument.
 */
package com.dalvario.app;

import com.wheel.widget.WheelView;

final class SalaryDayWheelClickListener implements com.wheel.widget.WheelClickCallback
{
  final SalaryDayFromToActivity owner;
  SalaryDayWheelClickListener(SalaryDayFromToActivity paramSalaryYearActivity)
  {
    this.owner = paramSalaryYearActivity;
  }
  public final void onItemClicked(WheelView paramWheelView, int paramInt)
  { paramWheelView.setCurrentItem(paramInt, true); }
}
