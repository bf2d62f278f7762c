package com.dalvario.calender;

import android.app.AlertDialog;
import android.view.View;

import com.dalvario.app.comprehensive.R;

/**
 * Handles Hour_select's delete button. Only a positive recordStatus shows a confirmation dialog
 * whose message includes timeLabel, with its buttons wired to CancelDialogListener and
 * ConfirmDeleteListener. A zero or negative status shows nothing.
 */
final class DeleteClickListener implements View.OnClickListener {
	final Hour_select owner;

	DeleteClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.recordStatus > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
			builder.setTitle("删除记录");
			builder.setIcon(R.drawable.logo28_28);
			builder.setMessage("确定要删除" + this.owner.timeLabel + "记录？");
			builder.setNegativeButton("取消", new CancelDialogListener(this));
			builder.setPositiveButton("确定", new ConfirmDeleteListener(this));
			builder.create().show();
		}

	}
}
