package com.dalvario.app.bill;

import android.view.View;

/**
 * Closes First_Alter_Activity when the view it is attached to is clicked, by calling finish.
 */
final class FirstAlterClickListener implements View.OnClickListener {

	FirstAlterClickListener(First_Alter_Activity alterActivity) {
		activity = alterActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final First_Alter_Activity activity;
}
