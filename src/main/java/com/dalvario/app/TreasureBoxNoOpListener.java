/*
 * Gives a dialog button a click listener that performs no action; any dismissal is left to the
 * dialog itself.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class TreasureBoxNoOpListener implements
		android.content.DialogInterface.OnClickListener {

	TreasureBoxNoOpListener(TreasureBoxActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

	final TreasureBoxActivity activity;
}
