/*
 * Opens Hour_select for overtime on currentDate, with request code 0. If the number pad is
 * showing, it is hidden first.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;

final class OpenOvertimeClickListener implements View.OnClickListener {

	final SalaryRecordNewActivity activity;

	OpenOvertimeClickListener(SalaryRecordNewActivity aActivity) {
		super();
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {
		//最简单的办法就是点击之时，如果虚拟键盘正在显示，则隐藏。
		if(activity.keyBoard.getVisibility() == View.VISIBLE)
		{
			activity.animateKeyBoard(true);
			// If animateKeyBoard did not already hide the pad, it is hidden here with the
			// translate_out animation.
			if (activity.keyBoard.getVisibility() != View.INVISIBLE) {
				Animation translateAnimation = AnimationUtils.loadAnimation(SalaryRecordNewActivity.appContext, R.anim.translate_out);
				AlphaAnimation mHideAnimation = new AlphaAnimation(0.0f, 1.0f);    
				mHideAnimation.setDuration(2000);
				activity.keyBoard.setAnimation(translateAnimation);
				activity.keyBoard.setVisibility(View.INVISIBLE);
			}
		}

		Intent intent = new Intent();
		intent.setClass(activity, Hour_select.class);
		intent.putExtra("type", "overtime");
		intent.putExtra("position", 0);
		intent.putExtra("txt_date", activity.currentDate);
		// position 0 and IsFormDetail false match what OpenHourSelectClickListener sends, so both
		// entry points open Hour_select the same way apart from type.
		intent.putExtra("IsFormDetail", false);
		
		activity.startActivityForResult(intent,0);
	}


}
