/*
 * A click listener whose onClick does nothing; it only keeps a reference to the activity.
 */
package com.dalvario.app;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	EmptyClickListener(SalaryRecordNewActivity aActivity) {
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
	}
}
