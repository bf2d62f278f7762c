/*
 * Starts alpha fades on a LinearLayout, fading in to visible or fading out to gone over a
 * caller-given duration in milliseconds.
 */
package com.e;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public final class AnimationUtils2 {

	public static void fade_in(LinearLayout linearLayout,final int duration) {
		AlphaAnimation animation=new AlphaAnimation(0,1);
		animation.setDuration(duration);
		linearLayout.startAnimation(animation);
		// Visibility changes right after the animation starts, not when it ends.
		linearLayout.setVisibility(View.VISIBLE);
	}
	
	public static void fade_out(LinearLayout linearLayout,final int duration) {
		AlphaAnimation animation=new AlphaAnimation(1,0);
		animation.setDuration(duration);
		linearLayout.startAnimation(animation);
		linearLayout.setVisibility(View.GONE);
	}

}
