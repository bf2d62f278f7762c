package com.dalvario.calender;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.SalaryWorkTypeSelectActivity;

/**
 * Opens SalaryWorkTypeSelectActivity for a result with request code 300. It passes the record's
 * shift and date with position 0, and the reply arrives in Hour_select's onActivityResult.
 */
final class WorkTypeClickListener implements View.OnClickListener {
	final Hour_select owner;

	WorkTypeClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.owner.context, SalaryWorkTypeSelectActivity.class);
		intent.putExtra("shiftType", this.owner.dataRecord.shift);
		intent.putExtra("txt_date", this.owner.dataRecord.date);
		intent.putExtra("position", 0);
		this.owner.startActivityForResult(intent, 300);
	}
}
