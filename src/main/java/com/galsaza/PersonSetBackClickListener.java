package com.galsaza;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.SalaryRecordNewActivity;

final class PersonSetBackClickListener implements
		android.view.View.OnClickListener {
	final person_SetActivity activity;

	PersonSetBackClickListener(person_SetActivity setActivity) {
		super();
		activity = setActivity;
	}

	/**
	 * When the screen was opened from login, the incoming intent is reused and redirected to
	 * SalaryRecordNewActivity, so its extras carry over. The keyboard is hidden in both cases before
	 * finishing.
	 */
	public final void onClick(View view) {
		Intent intent = activity.getIntent();
		if (activity.fromLogin) {
			intent.setClass(person_SetActivity.context, SalaryRecordNewActivity.class);
			activity.startActivity(intent);
		}
		person_SetActivity.hideKeyboard(activity);
		activity.finish();
	}
}
