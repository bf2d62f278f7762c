/*
 * Opens or closes the shift popup on each click, sliding it in or out and swapping it with the
 * date text. isEnabled true means the popup is closed; ShiftSelectClickListener also sets it to
 * true when a shift choice closes the popup.
 */
package com.dalvario.app;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvario.app.comprehensive.R;

final class TogglePopClickListener implements View.OnClickListener {
	final SalaryRecordNewActivity activity;

	TogglePopClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {

		if(!activity.isEnabled){
			activity.isEnabled = true;
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.main_pop_translate_out));
			activity.popupLayout.setVisibility(View.INVISIBLE);
			activity.todayDateText.setVisibility(View.VISIBLE);
			// Closing restores the normal button background, and opening shows the pressed one.
			activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci);
		}else{
			activity.isEnabled = false;
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.main_pop_translate_in));
			activity.popupLayout.setVisibility(View.VISIBLE);
			activity.todayDateText.setVisibility(View.INVISIBLE);
			activity.banciDownButton.setBackgroundResource(R.drawable.main_btn_banci_down);
		}

	}
}
