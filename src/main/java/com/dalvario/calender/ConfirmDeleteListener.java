package com.dalvario.calender;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvario.app.SalaryInDetailActivity;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	ConfirmDeleteListener(DeleteClickListener deleteListener) {
		this.owner = deleteListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deleting resets only the half named by recordType; clearing overtime also resets
		// shiftType.
		if (this.owner.owner.recordType.equalsIgnoreCase("overtime")) {
			this.owner.owner.dataRecord.overtimeValue = "0";
			this.owner.owner.dataRecord.overtimeType = "0";
			this.owner.owner.dataRecord.overtimeRemark = "";
			this.owner.owner.dataRecord.shiftType = 0;
		} else {
			this.owner.owner.dataRecord.leaveValue = "0";
			this.owner.owner.dataRecord.leaveRemark = "";
			this.owner.owner.dataRecord.leaveType = 0;
		}

		this.owner.owner.dataRecord.save();
		// Result 100 is set only when opened from the detail screen; the screen always closes.
		if (this.owner.owner.isFormDetail) {
			Intent
			intent = (new Intent()).setClass(this.owner.owner.context, SalaryInDetailActivity.class);
			intent.putExtra("pos_clicked", this.owner.owner.clickedPos);
			this.owner.owner.setResult(100, intent);
		}

		this.owner.owner.finish();
	}
}
