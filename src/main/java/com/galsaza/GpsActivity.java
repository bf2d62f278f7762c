/*
 * Screen for a location query. It builds network clients, a LocationHelper and a GpsHandler, all
 * tied to this activity, and passes query button clicks to GpsQueryingClickListener. It also stops
 * location updates in onDestroy.
 */
package com.galsaza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.net.ApiClient;
import com.net.JsonHttpClient;
import com.net.RequestFactory;
import com.dalvario.sync.LocationHelper;

import java.util.List;

public class GpsActivity extends Activity {
	TextView resultText;
	Button queryButton;
	JsonHttpClient gpsLocator;
	ApiClient cellLocator;
	RequestFactory wifiLocator;
	private TextView gpsInfoText;
	String searchText = "";
	List resultList;
	LocationHelper gpsHelper;
	Context context;
	EditText searchEdit;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates are stopped when the activity is destroyed, so the helper started in
		// onCreate stops reporting.
		gpsHelper.stopLocationUpdates();
	}

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps);
		context = this;
		queryButton = (Button) findViewById(R.id.btn_query);
		resultText = (TextView) findViewById(R.id.tv_result);
		gpsInfoText = (TextView) findViewById(R.id.tv_GPS_info);
		searchEdit = (EditText) findViewById(R.id.et_find);
		gpsLocator = new JsonHttpClient();
		cellLocator = new ApiClient(context);
		wifiLocator = new RequestFactory(context);
		// The handler is built with the activity, so messages it receives can update the result
		// views.
		handler = new GpsHandler(this);
		gpsHelper = new LocationHelper(context, this);
		
		// The query listener holds the activity and reaches the locators, the search field and the
		// handler through it.
		queryButton.setOnClickListener(new GpsQueryingClickListener(this));

	}
}
