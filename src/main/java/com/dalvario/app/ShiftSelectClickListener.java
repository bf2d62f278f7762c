/*
 * Toggles the shift stored for currentDate from the popup: pressing a button whose shift is
 * already set clears it to 0, while pressing any other button sets that button's shift, and the
 * record is saved at once. Every case then updates the shift button's background and text and the
 * popup highlights, slides the popup out and shows the date text again.
 */
package com.dalvario.app;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvario.app.comprehensive.R;

/**
 * Handles the day, middle and night buttons of the shift popup, which set shift 1, 2 or 3 for the
 * date in currentDate.
 */
final class ShiftSelectClickListener implements View.OnClickListener {
	
	final SalaryRecordNewActivity activity;
	
	ShiftSelectClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}


	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_pop_day:
			// dayInfo is loaded again for currentDate before the toggle, so the choice is based on
			// the stored shift.
			activity.dayInfo = activity.dayInfo.loadOvertimeOn(activity.currentDate);
			// Choosing day when the stored shift is already 1 clears it: shift becomes 0, the
			// button goes back to its down background and generic label, and only the day
			// highlight is removed.
			if(activity.dayInfo.shift==1){
				activity.dayInfo.shift=0;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci_down);
				activity.banciDownButton.setText("班次");
				activity.popDayText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}else{
				// Shifts 0, 2 or 3 become 1, and all three highlights are set so that only day
				// shows as selected.
				activity.dayInfo.shift=1;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci);
				// Each shift shows its own name on the button, and a cleared shift shows the
				// generic shift label.
				activity.banciDownButton.setText("白班");
				activity.popDayText.setBackgroundResource(R.drawable.main_pop_selected);
				activity.popMiddleText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
				activity.popNightText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}
			activity.dayInfo.saveOvertime();
			// isEnabled set to true marks the popup as closed, so the next TogglePopClickListener
			// click opens it again.
			activity.isEnabled = true;
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.main_pop_translate_out));
			activity.popupLayout.setVisibility(View.INVISIBLE);
			activity.todayDateText.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_main_pop_middle:
			activity.dayInfo = activity.dayInfo.loadOvertimeOn(activity.currentDate);
			// Same toggle for the middle button: shift 2 clears to 0, and anything else becomes 2.
			if(activity.dayInfo.shift==2){
				activity.dayInfo.shift=0;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci_down);
				activity.banciDownButton.setText("班次");
				activity.popMiddleText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}else{
				activity.dayInfo.shift=2;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci);
				activity.banciDownButton.setText("中班");
				activity.popDayText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
				activity.popMiddleText.setBackgroundResource(R.drawable.main_pop_selected);
				activity.popNightText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}
			activity.dayInfo.saveOvertime();
			activity.isEnabled = true;
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.main_pop_translate_out));
			activity.popupLayout.setVisibility(View.INVISIBLE);
			activity.todayDateText.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_main_pop_night:
			activity.dayInfo = activity.dayInfo.loadOvertimeOn(activity.currentDate);
			// Same toggle for the night button, with shift 3.
			if(activity.dayInfo.shift==3){
				activity.dayInfo.shift=0;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci_down);
				activity.banciDownButton.setText("班次");
				activity.popNightText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}else{
				activity.dayInfo.shift=3;
				activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci);
				activity.banciDownButton.setText("夜班");
				activity.popNightText.setBackgroundResource(R.drawable.main_pop_selected);
				activity.popDayText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
				activity.popMiddleText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
			}
			// Every branch saves, so clearing a shift also stores 0.
			activity.dayInfo.saveOvertime();
			activity.isEnabled = true;
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.main_pop_translate_out));
			activity.popupLayout.setVisibility(View.INVISIBLE);
			activity.todayDateText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
