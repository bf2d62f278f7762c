/*
 * Moves the detail screen one overtime period forward, never past offset 0, then shows the new
 * range and reloads.
 */
package com.dalvario.app;

import android.view.View;

final class NextPeriodClickListener implements View.OnClickListener {
	final SalaryInDetailActivity activity;
	NextPeriodClickListener(SalaryInDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// At offset 0 the click does nothing.
		if (activity.monthOffset < 0) {
			activity.monthOffset++;
			activity.monthIndex++;
			// monthIndex is capped at 0 while it still rises with the offset.
			if (activity.monthIndex > 0) {
				activity.monthIndex = 0;
			}

			String period = activity.dataManager.getCurrentOtPeriod(activity.monthOffset);
			// The period is "start--end" with dash-separated dates; "Y-A-B--Y-C-D" is shown as
			// "A.B-C.D".
			String[] split = period.split("--");
			String[] startdiv = split[0].split("-");
			String[] enddiv = split[1].split("-");
			String datestr = startdiv[1] + "." + startdiv[2] + "-" + enddiv[1] + "." + enddiv[2];
			activity.dateView.setText(datestr);
			activity.reload();
		}
	}
}
