/*
 * When an index letter is picked, looks it up in the activity's section map, scrolls the city list
 * to that section's first row, shows the letter in an overlay and schedules the overlay to be
 * hidden 1.5 seconds later.
 */
package com.dalvario.app.bill;

import android.view.View;

final class CityIndexCallback implements FactoryCallback {

	private CityIndexCallback(SearchCityActivity cityActivity) {
		activity = cityActivity;
	}

	CityIndexCallback(SearchCityActivity cityActivity, byte unused) {
		this(cityActivity);
	}

	public final void onResult(String s) {
		if (activity.cityIndexMap.get(s) != null) {
			int i = ((Integer) activity.cityIndexMap.get(s)).intValue();
			activity.cityListView.setSelection(i);
			activity.overlayText.setText(activity.sections[i]);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending runnable first restarts the 1500 ms delay, so quick repeated
			// picks keep the overlay up until 1.5 seconds after the last one.
			activity.searchHandler.removeCallbacks(activity.searchWatcher);
			activity.searchHandler.postDelayed(activity.searchWatcher, 1500L);
		}
	}

	final SearchCityActivity activity;
}
