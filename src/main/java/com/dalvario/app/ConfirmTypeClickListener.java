/*
 * Saves the type chosen in typeFlag, then replaces the selection screen with
 * SalaryRecordNewActivity.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

final class ConfirmTypeClickListener implements View.OnClickListener {
	final SalaryTypeSelectionActivity activity;
	
	ConfirmTypeClickListener(SalaryTypeSelectionActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		// Flag "1" is standard and "2" is comprehensive, and each clears its own preference. Any
		// other flag clears neither but still reaches updateAccountBook.
		if (activity.typeFlag.equalsIgnoreCase("1")) {
			activity.preferenceHelper.setBoolean("set_type_standard", false);
		} else if (activity.typeFlag.equalsIgnoreCase("2")) {
			activity.preferenceHelper.setBoolean("set_type_comprehensive", false);
		}

		activity.statisticsHelper.updateAccountBook(activity.typeFlag);

		Intent intent = new Intent(activity.context, SalaryRecordNewActivity.class);

		activity.startActivity(intent);
		activity.finish();

	}
}
