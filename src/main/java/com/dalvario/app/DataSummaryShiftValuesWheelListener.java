/*
 * Wheel click callback for the shift-values summary screen: a tapped WheelView item becomes the
 * wheel's current item, and the scroll to it is animated.
 */
package com.dalvario.app;

import com.wheel.widget.WheelView;

final class DataSummaryShiftValuesWheelListener
  implements com.wheel.widget.WheelClickCallback
{
  final DataSummaryShiftValuesActivity activity;

  DataSummaryShiftValuesWheelListener(DataSummaryShiftValuesActivity dataSummaryShiftValuesActivity)
  {
    activity = dataSummaryShiftValuesActivity;
  }

  public final void onItemClicked(WheelView wvSalary, int index)
  {
    wvSalary.setCurrentItem(index, true);
  }
}
