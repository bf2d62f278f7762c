/*
 * Saves the salary times screen. It copies the three multiplier fields and the three overtime pay
 * fields into the activity's fields and puts them into the result Intent. It marks
 * salary_times_revised as "1" and finishes with the result code held in defaultLimit.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class SalaryTimesSaveClickListener implements View.OnClickListener
{
	final Salary_times_setup_Activity activity;

	SalaryTimesSaveClickListener(final Salary_times_setup_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Intent it = new Intent();	
		// Each cast needs getText to return a String instance; any other CharSequence, such as
		// styled text, throws ClassCastException.
		this.activity.timesNormal = (String) this.activity.normalTimesText.getText();
		this.activity.timesWeekend = (String) this.activity.weekendTimesText.getText();
		this.activity.timesHoliday = (String) this.activity.holidayTimesText.getText();
		
		it.putExtra("times_normal", this.activity.timesNormal);
		it.putExtra("times_weekend", this.activity.timesWeekend);
		it.putExtra("times_holiday", this.activity.timesHoliday);
		
		this.activity.normalOvertimePay = (String) this.activity.normalOvertimeText.getText();
		this.activity.weekendOvertimePay = (String) this.activity.weekendOvertimeText.getText();
		this.activity.holidayOvertimePay = (String) this.activity.holidayOvertimeText.getText();
		
		// The pay values go under the ot_type_gz1 to ot_type_gz3 keys, in the order normal,
		// weekend, holiday.
		it.putExtra("ot_type_gz1", this.activity.normalOvertimePay);
		it.putExtra("ot_type_gz2", this.activity.weekendOvertimePay);
		it.putExtra("ot_type_gz3", this.activity.holidayOvertimePay);
		
		it.putExtra("salary_times_revised", "1");
		this.activity.setResult(this.activity.defaultLimit, it);
		this.activity.finish();
	}
}
