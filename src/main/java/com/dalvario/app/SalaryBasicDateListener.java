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
  
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // The month arrives zero-based, so 1 is added before padding; month index 2 with day 5 gives
    // -03-05.
    if (paramInt2 + 1 < 10){// 月份太小，小于10
      if (paramInt3 < 10)// 日期太小，小于10
        owner.whereView.setText(paramInt1 + "" + "-0" + (paramInt2 + 1) + "-" + "0" + paramInt3);
      else// 日期大于等于10
        owner.whereView.setText(paramInt1 + "" + "-0" + (paramInt2 + 1) + "-" + paramInt3);
    }else{//月份大于等于10
      owner.whereView.setText(paramInt1 + "" + "-" + (paramInt2 + 1) + "-" + (paramInt3 < 10 ? "0" : "") + paramInt3);
    }
  }
  
  final SalaryBasicActivity owner;
}
