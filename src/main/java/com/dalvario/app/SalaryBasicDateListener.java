/*
 * Writes the picked date into the activity's whereView as year-MM-DD, zero-padding month and day
 * to two digits.
 */
package com.dalvario.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

//日期选择监听事件
final class SalaryBasicDateListener
  implements DatePickerDialog.OnDateSetListener
{
  SalaryBasicDateListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // DatePicker months are zero-based, hence the +1; e.g. month index 2 with day 5 yields
    // year-03-05, and index 10 with day 7 yields year-11-07.
    if (monthOfYear + 1 < 10){// 月份太小，小于10
      if (dayOfMonth < 10)// 日期太小，小于10
        owner.whereView.setText(year + "" + "-0" + (monthOfYear + 1) + "-" + "0" + dayOfMonth);
      else// 日期大于等于10
        owner.whereView.setText(year + "" + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
    }else{//月份大于等于10
      owner.whereView.setText(year + "" + "-" + (monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth);
    }
  }
  
  final SalaryBasicActivity owner;
}
