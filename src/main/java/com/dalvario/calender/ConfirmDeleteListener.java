package com.dalvario.calender;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvario.app.SalaryInDetailActivity;

/**
 * Handles the positive button of the delete confirmation. It reaches Hour_select through the
 * DeleteClickListener, resets fields of its dataRecord, saves them and closes the screen.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	ConfirmDeleteListener(DeleteClickListener deleteListener) {
		this.owner = deleteListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deleting resets only the half named by recordType; clearing overtime also resets
		// the shift.
		if (this.owner.owner.recordType.equalsIgnoreCase("overtime")) {
			this.owner.owner.dataRecord.hours = this.owner.owner.dataRecord.minutes = "0";
			this.owner.owner.dataRecord.otType = "0";
			this.owner.owner.dataRecord.remark = "";
			this.owner.owner.dataRecord.shift = 0;
		} else {
			this.owner.owner.dataRecord.leaveMins = "0";
			this.owner.owner.dataRecord.leaveRemark = "";
			this.owner.owner.dataRecord.leaveTypeId = 0;
		}

		// saveOvertime stores both kinds of record, so the leave reset is saved by the same call.
		this.owner.owner.dataRecord.saveOvertime();
		// When opened from the detail screen, result code 100 carries clickedPos back under
		// pos_clicked; otherwise finish returns without a result being set here.
		if (this.owner.owner.isFormDetail) {
			Intent
			intent = (new Intent()).setClass(this.owner.owner.context, SalaryInDetailActivity.class);
			intent.putExtra("pos_clicked", this.owner.owner.clickedPos);
			this.owner.owner.setResult(100, intent);
		}

		this.owner.owner.finish();
	}
}
