/*
 * Handles the delete dialog's negative button by doing nothing; the dialog dismisses itself and
 * the record stays unchanged.
 */
package com.dalvario.calender;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	CancelDialogListener(DeleteClickListener deleteListener) {
		this.owner = deleteListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
