/*
 * Feeds city data to SearchCityActivity after hiding the search progress. Message 0 shows the
 * cities in the message object, 1010 shows the text cached under "cityCache" in the settings, and
 * any other code only hides the loading bar.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SearchCityHandler extends Handler {

	SearchCityHandler(SearchCityActivity cityActivity) {
		activity = cityActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.searchProgress.setVisibility(View.INVISIBLE);
		int i = message.what;
		switch (i) {
		default:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			break;

		case 1010:
			activity.lockObject = activity.userSettings.getString("cityCache",
					"");
			activity.showCities(activity.lockObject);
			break;

		case 0:
			activity.lockObject = message.obj;
			activity.showCities(activity.lockObject);
			break;
		}
	}

	final SearchCityActivity activity;
}
