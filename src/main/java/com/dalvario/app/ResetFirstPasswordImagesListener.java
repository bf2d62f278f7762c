/*
 * Resets the first password entry on click. It empties activity.firstPassword and puts the four
 * indicator images for that entry back to the numbered drawables one to four, so the shown dots
 * match the empty value.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class ResetFirstPasswordImagesListener implements View.OnClickListener {

	ResetFirstPasswordImagesListener(SetupPasswordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The stored digits are cleared together with the images; if only one were reset, the next
		// digit typed would be counted from a different position than the dots show.
		this.activity.firstPassword = "";
		this.activity.pwdDotFirst.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_one));
		this.activity.pwdDotSecond.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_two));
		this.activity.pwdDotThird.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_three));
		this.activity.pwdDotFourth.setImageDrawable(this.activity
				.getResources().getDrawable(R.drawable.pwd_number_four));
	}

	final SetupPasswordActivity activity;
}
