/*
 * Tracks the device position through Android's LocationManager. When GPS is off, the constructor
 * sends the user to the location settings screen. Otherwise it seeds the coordinates from the last
 * known location and registers a GPS status listener and GPS updates. The position is kept as text
 * in three fields read through the getters, and stopLocationUpdates unregisters both listeners.
 */
package com.dalvario.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

public final class LocationHelper {
	String coordinates = "";
	String longitude = "";
	String latitude = "";
	
	private LocationListener locationListener = new GpsLocationListener(this);
	GpsStatus.Listener gpsListener = new GpsStatusListener(this);
	
	LocationManager locationManager;
	Context context;
	Activity activity;
	
	public LocationHelper(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		// When GPS is disabled, no listener is registered here and the position fields keep their
		// empty initial values.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 如果GPS服务没启动,打开GPS服务
			Toast.makeText(this.context, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			this.activity.startActivityForResult(intent, 0);
		} else {
			LocationManager lm = locationManager;
			Criteria criter = new Criteria();
			//获得最好的定位效果
			criter.setAccuracy(Criteria.ACCURACY_FINE);
			criter.setSpeedRequired(false);
			criter.setCostAllowed(false);
			criter.setBearingRequired(false);
			criter.setAltitudeRequired(false);

			criter.setPowerRequirement(Criteria.POWER_LOW);

			//得到最好的位置提供者名称
			String locationProvider = lm.getBestProvider(criter, true);
			updateLocation(locationManager.getLastKnownLocation(locationProvider));
			
			locationManager.addGpsStatusListener(gpsListener);
			// Updates come from the GPS provider with a minimum interval of 1000 ms and a minimum
			// move of 1 metre.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
		}
	}
	
	public final String getCoordinates(){
		return coordinates;
	}
	
	public final String getLongitude(){
		return longitude;
	}
	
	public final String getLatitude(){
		return latitude;
	}
	
	public final void stopLocationUpdates() {
		locationManager.removeUpdates(locationListener);
		locationManager.removeGpsStatusListener(gpsListener);
	}
	
	/**
	 * Formats a location as "latitude,longitude". A null location clears only the combined string
	 * and leaves the separate latitude and longitude at their last values.
	 */
	final void updateLocation(Location loc) {
		if (loc != null) {
			coordinates = String.valueOf(loc.getLatitude())+","+String.valueOf(loc.getLongitude());
			latitude = String.valueOf(loc.getLatitude());
			longitude = String.valueOf(loc.getLongitude());
		} else {
			coordinates = "";
		}
	}
}
