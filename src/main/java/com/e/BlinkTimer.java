/*
 * Makes an ImageView blink by swapping its drawable between the two images in
 * AppConstants.joinQqImages on each countdown tick, for a fixed total of ten minutes.
 */
package com.e;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;

public final class BlinkTimer extends CountDownTimer {

	ImageView imageView;
	/**
	 * Toggles between 0 and 1 on each tick, selecting which of the two images is shown.
	 */
	int frameIndex = 0;
	Context context;
	
	public BlinkTimer(long countDownInterval, ImageView imageView,Context context) {
		// Total run is 600000 ms (ten minutes); with a 500 ms interval that gives about 1200
		// swaps, after which onFinish does nothing and blinking stops.
		super(600000l, countDownInterval);
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (frameIndex == 0) {
			frameIndex = 1;
		}else {
			frameIndex = 0;
		}
		start_anim2(frameIndex);
	}
	private void start_anim2(int i) {
		imageView.setImageDrawable(context.getResources().getDrawable(AppConstants.joinQqImages[i]));
	 }

}
