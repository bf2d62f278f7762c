/*
 * On click, starts Promote with an explicit intent built from person_SetActivity's static context
 * field, leaving the settings screen open.
 */
package com.galsaza;

import android.content.Intent;
import android.view.View;

import com.dralavel.Promote;

final class PersonSetPromoteClickListener implements
		android.view.View.OnClickListener {
	final person_SetActivity activity;

	PersonSetPromoteClickListener(person_SetActivity setActivity) {
		super();
		activity = setActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(person_SetActivity.context, Promote.class);
		activity.startActivity(intent);
	}
}
