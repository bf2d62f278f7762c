/*
 * Forwards location-provider callbacks to the owning LocationHelper. Each new fix goes to
 * updateLocation, enabling a provider passes its last known fix, and disabling passes null. Status
 * changes are only logged, except TEMPORARILY_UNAVAILABLE, which also clears the helper's
 * coordinates string.
 */
package com.dalvario.sync;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

/**
 * GPS回调方法(实现LocationListener)，手机连接卫星情况状态改变后
 * 这里会有3个状态： 服务区内 服务区外 暂停服务
 */
final class GpsLocationListener implements LocationListener {
    @Override
    public final void onLocationChanged(Location location) {
        // The helper is updated before the fields are logged, so what the helper stores does not
        // depend on the logging.
        owner.updateLocation(location);
        Log.i("GpsActivity", "时间："+location.getTime());
        Log.i("GpsActivity", "经度："+location.getLongitude());
        Log.i("GpsActivity", "纬度："+location.getLatitude());
        Log.i("GpsActivity", "海拔："+location.getAltitude());
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
        // GPS状态为服务区外时
        case LocationProvider.OUT_OF_SERVICE:
            Log.i("GpsActivity", "当前GPS状态为服务区外状态");
            break;
        // GPS状态为暂停服务时
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            Log.i("GpsActivity", "当前GPS状态为暂停服务状态");
            // Only this status clears the stored coordinates; OUT_OF_SERVICE and AVAILABLE leave
            // them as they were.
            owner.coordinates="";
            break;
        // GPS状态为可见时
        case LocationProvider.AVAILABLE:
            Log.i("GpsActivity", "当前GPS状态为可见状态");
            break;
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // GPS开启时
        Location loc = owner.locationManager.getLastKnownLocation(provider);
        // getLastKnownLocation returns null when the provider has no cached fix, so updateLocation
        // must accept null here just as it does in onProviderDisabled.
        owner.updateLocation(loc);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // GPS禁用时
        owner.updateLocation(null);
    }

    GpsLocationListener(LocationHelper helper) {
		super();
		this.owner = helper;
	}
    final LocationHelper owner;
}
