/*
 * Closes Hour_select with result code 400 and an Intent naming SalaryInDetailCalendarActivity,
 * carrying clickedPos under pos_clicked. Nothing is saved here.
 */
package com.dalvario.calender;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.SalaryInDetailCalendarActivity;

final class InDetailClickListener implements View.OnClickListener {
	final Hour_select owner;

	InDetailClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = (new Intent()).setClass(this.owner.context, SalaryInDetailCalendarActivity.class);
		intent.putExtra("pos_clicked", this.owner.clickedPos);
		this.owner.setResult(400, intent);
		this.owner.finish();
	}
}
