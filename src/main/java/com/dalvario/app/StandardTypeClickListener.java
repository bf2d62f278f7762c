/*
 * Marks the standard salary type as chosen by showing its tick, hiding the comprehensive one and
 * setting typeFlag to "1" for the confirm button.
 */
package com.dalvario.app;

import android.view.View;

final class StandardTypeClickListener implements View.OnClickListener {
	final SalaryTypeSelectionActivity activity;
	
	StandardTypeClickListener(SalaryTypeSelectionActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.standardSelectImage.setVisibility(View.VISIBLE);
		activity.comprehensiveSelectImage.setVisibility(View.INVISIBLE);
		activity.typeFlag = "1";
	}
}
