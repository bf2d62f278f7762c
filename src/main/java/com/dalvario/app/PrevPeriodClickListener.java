/*
 * Moves the detail screen one overtime period back, with no lower bound, then shows the new range
 * and reloads.
 */
package com.dalvario.app;

import android.view.View;

final class PrevPeriodClickListener implements View.OnClickListener {
	final SalaryInDetailActivity activity;
	PrevPeriodClickListener(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// Both counters drop together; only the forward button limits them.
		activity.monthOffset--;
		activity.monthIndex--;
		String period = activity.dataManager.getCurrentOtPeriod(activity.monthOffset);
		String[] split = period.split("--");
		String[] startdiv = split[0].split("-");
		String[] enddiv = split[1].split("-");
		// Only the second and third fields of each date are shown: "Y-A-B--Y-C-D" becomes
		// "A.B-C.D".
		String datestr = startdiv[1] + "." + startdiv[2] + "-" + enddiv[1] + "." + enddiv[2];
		activity.dateView.setText(datestr);
		activity.reload();
	}
}
