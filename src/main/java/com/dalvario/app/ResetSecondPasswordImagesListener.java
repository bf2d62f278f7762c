/*
 * Resets the confirm password entry on click. It empties activity.confirmPassword and puts the
 * fifth to eighth indicator images back to the same numbered drawables one to four that the first
 * row uses.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class ResetSecondPasswordImagesListener implements View.OnClickListener {

	ResetSecondPasswordImagesListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The stored digits are cleared together with the images, so the next confirm digit starts
		// again at the fifth dot.
		this.activity.confirmPassword = "";
		this.activity.pwdDotFifth.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_one));
		this.activity.pwdDotSixth.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_two));
		this.activity.pwdDotSeventh.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_three));
		this.activity.pwdDotEighth.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_four));
	}

	final SetupPasswordActivity activity;
}
