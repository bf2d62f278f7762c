/*
 * Syncs the activity's start day and day label with the day wheel whenever clickFlag is clear,
 * raising scrollFlag while it does so.
 */
package com.dalvario.app;

import com.e.AppConstants;
import com.wheel.widget.WheelView;

// 监听滚动天轮盘的变化事件
final class SalaryDayWheelChangeListener implements com.wheel.widget.WheelChangeCallback
{
  private final WheelView wheelView;
  final SalaryDayFromToActivity owner;
  SalaryDayWheelChangeListener(SalaryDayFromToActivity paramSalaryDayFromToActivity, WheelView paramWheelView)
  { owner = paramSalaryDayFromToActivity;
    wheelView = paramWheelView;
  }
  public final void onChanged(int paramInt1, int paramInt2)
  {
      if (!owner.clickFlag) {
          owner.scrollFlag = true;
          // Only indexes 0 to 27 update the label, but startDay is always set to index+1, so index
          // 27 gives day 28.
          if (wheelView.getCurrentItem() <= 27){
              owner.dateView.setText(AppConstants.dayLabels[wheelView.getCurrentItem()]);
              SalaryDayFromToActivity.markDayChanged(owner);
          }
          owner.startDay = (1 + wheelView.getCurrentItem());
          owner.scrollFlag = false;
      }
    }
}
