/*
 * Writes the picked date into whereView as year-MM-DD, then returns the date row's highlight to
 * white.
 */
package com.dalvario.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dalvario.app.comprehensive.R;

//时薪设置界面的日期页面监听事件
final class SalaryHourDateListener
  implements DatePickerDialog.OnDateSetListener
{
  SalaryHourDateListener(SalaryHourActivity paramSalaryHourActivity)
  { this.owner = paramSalaryHourActivity; }
  
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
      // Months arrive zero-based; e.g. index 0 with day 9 gives year-01-09, and index 11 with day
      // 30 gives year-12-30.
      if (monthOfYear + 1 < 10){// 月份太小，小于10
          if (dayOfMonth < 10)// 日期太小，小于10
	          owner.whereView.setText(year + "" + "-0" + (monthOfYear + 1) + "-" + "0" + dayOfMonth);
	      else// 日期大于等于10
	          owner.whereView.setText(year + "" + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
	  }else{//月份大于等于10
	      owner.whereView.setText(year + "" + "-" + (monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth);
	  }
	  // Undoes the highlight that SalaryHourShowListener sets before opening the picker.
	  owner.dateLayout.setBackgroundColor(owner.getResources().getColor(R.color.white));
  }
  final SalaryHourActivity owner;
}
