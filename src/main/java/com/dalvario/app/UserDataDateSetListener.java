/*
 * Checks the date picked for the start date against today. A date that is not in the future is
 * written as yyyy-MM-dd into the from-date text; the data is then marked changed, the text is
 * copied to fromDate and the row background turns white. A future date shows a toast instead.
 */
package com.dalvario.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.dalvario.app.comprehensive.R;

import java.util.Calendar;

final class UserDataDateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final userDataSetActivity activity;

  UserDataDateSetListener(userDataSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    this.activity.calendar = Calendar.getInstance();
    // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based like monthOfYear) and DAY_OF_MONTH.
    int currentYear = this.activity.calendar.get(1);
    int currentMonth = this.activity.calendar.get(2);
    int currentDay = this.activity.calendar.get(5);
    // only dates up to today are accepted
    if ((currentYear >= year) && ((currentYear != year) || (currentMonth >= monthOfYear)) && ((currentYear != year) || (currentMonth != monthOfYear) || (currentDay >= dayOfMonth)))
    {
      // monthOfYear is zero-based, so 1 is added and single-digit parts get a leading 0: year
      // 2015, month 2 and day 5 give 2015-03-05.
      if (monthOfYear + 1 < 10)
      {
        if (dayOfMonth < 10)
          this.activity.fromWhenText.setText(String.valueOf(year) + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
        else
          this.activity.fromWhenText.setText(String.valueOf(year) + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
      }
      else if (dayOfMonth < 10)
      {
        this.activity.fromWhenText.setText(String.valueOf(year) + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
      }
      else
      {
        this.activity.fromWhenText.setText(String.valueOf(year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
      }
      this.activity.dataChanged = true;
      this.activity.fromDate = ((String)this.activity.fromWhenText.getText());
      this.activity.fromWhenBg.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
    }
    else
    {
      Toast.makeText(this.activity.context, R.string.txt_date_invalid, Toast.LENGTH_SHORT).show();
    }
  }
}
