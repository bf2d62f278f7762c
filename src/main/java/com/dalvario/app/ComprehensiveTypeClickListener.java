/*
 * Marks the comprehensive salary type as chosen by showing its tick, hiding the standard one and
 * setting typeFlag to "2" for the confirm button.
 */
package com.dalvario.app;

import android.view.View;

final class ComprehensiveTypeClickListener implements View.OnClickListener {
	final SalaryTypeSelectionActivity activity;
	
	ComprehensiveTypeClickListener(SalaryTypeSelectionActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.standardSelectImage.setVisibility(View.INVISIBLE);
		activity.comprehensiveSelectImage.setVisibility(View.VISIBLE);
		activity.typeFlag = "2";
	}
}
