package com.dalvario.app.bill;

import android.view.View;

/**
 * Hides the activity's letter overlay; CityIndexCallback posts it with a 1500 ms delay each time a
 * letter is picked.
 */
final class ClearAlphaRunnable implements Runnable {

	private ClearAlphaRunnable(SearchCityActivity cityActivity) {
		activity = cityActivity;
	}

	ClearAlphaRunnable(SearchCityActivity cityActivity, byte unused) {
		this(cityActivity);
	}

	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}

	final SearchCityActivity activity;
}
