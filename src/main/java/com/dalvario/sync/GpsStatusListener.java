/*
 * Logs GPS engine events for the owning LocationHelper. On each satellite-status event it reads
 * the current GpsStatus from the helper's locationManager and counts the reported satellites.
 */
package com.dalvario.sync;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

import java.util.Iterator;

/** GPS状态监听器 ，实现GpsStatus.Listener */
final class GpsStatusListener implements GpsStatus.Listener {
    @Override
    public final void onGpsStatusChanged(int event) {
        switch (event) {
        // 第一次定位
        case GpsStatus.GPS_EVENT_FIRST_FIX:
            Log.i("GpsActivity", "第一次定位");
            break;
        // 卫星状态改变
        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
            Log.i("GpsActivity", "卫星状态改变");
            // 获取当前状态
            GpsStatus gpsStatus = owner.locationManager.getGpsStatus(null);
            // 获取卫星颗数的默认最大值
            int maxSatellites = gpsStatus.getMaxSatellites();
            // 创建一个迭代器遍历所有卫星
            Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
            // The loop stops when the iterator runs out or when count passes maxSatellites, so the
            // printed figure is capped near the reported maximum.
            int count = 0;
            // Satellites are only counted, not inspected; for example, 8 reported satellites with
            // a maximum of 255 print 8.
            while (iters.hasNext() && count <= maxSatellites){
                iters.next();
                count++;
            }
            System.out.println("搜索到："+count+"颗卫星");
            break;
        // 定位启动
        case GpsStatus.GPS_EVENT_STARTED:
            Log.i("GpsActivity", "定位启动");
            break;
        // 定位结束
        case GpsStatus.GPS_EVENT_STOPPED:
            Log.i("GpsActivity", "定位结束");
            break;
        }
    }

	GpsStatusListener(LocationHelper helper) {
		super();
		this.owner = helper;
	}

	final LocationHelper owner;
}
