/*
 * Handles each key press on the activity's number pad. Once the pad returns a value that parses as
 * hours, saves it as today's overtime, hides the pad and refreshes the screen.
 */
package com.dalvario.app;

import android.view.View;

final class NumberPadClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	NumberPadClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		String str = activity.keyBoard.onKeyPressed(v.getId());
		// On a null result the click does nothing.
		if (str != null) {
			String msg = str.toString();
			if (msg.contains("confirm")) {
				activity.keyBoard.setVisibility(View.INVISIBLE);
			} else if (msg.contains("time1")) {
			} else if (msg.contains("time2")) {
			} else if (msg.contains("time3")) {
			}

			float minutes;
			try {
				// Hours become minutes, so "1.5" gives 90.0. Text that is not a number, such as
				// one containing "confirm", ends the click here, after the pad has been hidden.
				minutes = Float.parseFloat(msg) * 60;
			} catch (NumberFormatException e) {
				return;
			}


			activity.dayInfo = activity.dayInfo.getToday();
			activity.dayInfo.hours = msg;
			activity.dayInfo.minutes = minutes + "";
			activity.dayInfo.saveOvertime();
			activity.keyBoard.setVisibility(View.INVISIBLE);

			if(activity.salaryMode.equalsIgnoreCase("1")){
			}else if(activity.salaryMode.equalsIgnoreCase("2")){
			}

			activity.recordButton.setTextSize(26f);
			activity.animateKeyBoard(true);
			if(!msg.equalsIgnoreCase("")&&!msg.equalsIgnoreCase("0"))
			{
				float volumnRatio = 0.2f;
				activity.soundPool.play(activity.ringSoundId, volumnRatio, 0.2f, 0, 0, 1f);
			}

			activity.checkBackup();
			activity.refreshData();
		}
	}
}
