/*
 * Opens Hour_select for the overtime or leave table and waits for a result with request code 0.
 * The type comes from the clicked view's id.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;

final class OpenHourSelectClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	OpenHourSelectClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {		
		// Any other view leaves type empty and still opens the screen.
		String type="";
		if(v.getId()==R.id.table_overtime_info){
			type="overtime";
		}else if(v.getId()==R.id.table_holiday_info){
			type = "leave";
		}		
		Intent intent = new Intent();
		intent.setClass(activity, Hour_select.class);
		intent.putExtra("type", type);
		intent.putExtra("position", 0);
		intent.putExtra("txt_date", activity.currentDate);
		intent.putExtra("IsFormDetail", false);
		activity.startActivityForResult(intent,0);
	}

}
