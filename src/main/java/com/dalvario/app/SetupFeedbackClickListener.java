/*
 * Logs operation "513" through dataHelper, then starts User_Feedback_Activity from SetupActivity's
 * static context. No extras are passed and no result is awaited.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.galsaza.User_Feedback_Activity;

final class SetupFeedbackClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupFeedbackClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		this.activity.dataHelper.logOperation("513");
		// 跳转到用户反馈界面
		Intent intent = new Intent();
		intent.setClass(SetupActivity.context,
				User_Feedback_Activity.class);
		this.activity.startActivity(intent);
	}
}
