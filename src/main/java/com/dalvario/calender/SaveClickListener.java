package com.dalvario.calender;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalvario.app.SalaryInDetailCalendarActivity;
import com.dalvario.app.SalaryRecordNewActivity;

/**
 * Handles the save button. Remarks over 30 characters are rejected with a toast; otherwise
 * Hour_select collects its inputs, dataRecord is saved if anything changed, the activity result is
 * set and the screen closes.
 */
final class SaveClickListener implements View.OnClickListener {
	final Hour_select owner;

	SaveClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.remarkEdit.getText().length() > 30) {
			Toast.makeText(this.owner.context, "备注最多30个字", Toast.LENGTH_SHORT).show();
		} else {
			this.owner.saveRecord();
			// hasResult is set by the wheel, grid and remark listeners, and cleared after one
			// write. When it is false nothing is written, but the result is still set.
			// Multi-select writes the same record to every day in selectedDays.
			if (this.owner.hasResult) {
				if (this.owner.multiSelect) {
					this.owner.dataRecord.saveOvertimeForDates(this.owner.selectedDays);
				} else {
					this.owner.dataRecord.saveOvertime();
				}

				this.owner.hasResult = false;
			}

			// Detail callers get code 100 with pos_clicked. All others get RESULT_OK (-1) with the
			// hours, money and record type.
			if (this.owner.isFormDetail) {
				Intent detailIntent = (new Intent()).setClass(this.owner.context, SalaryInDetailCalendarActivity.class);
				detailIntent.putExtra("pos_clicked", this.owner.clickedPos);
				this.owner.setResult(100, detailIntent);
			} else {
				Intent recordIntent = (new Intent()).setClass(this.owner.context,
						SalaryRecordNewActivity.class);
				recordIntent.putExtra("ot_hour", this.owner.dataRecord.hours);
				recordIntent.putExtra("ot_salary", this.owner.dataRecord.money);
				recordIntent.putExtra("display_type_temp", this.owner.recordType);
				this.owner.setResult(-1, recordIntent);
			}

			// The keyboard is hidden before finish so it does not stay open over the previous
			// screen.
			this.owner.hideSoftInput();
			this.owner.finish();
		}
	}
}
