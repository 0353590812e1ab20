/*
 * Singleton listener that tracks one pending location request by its start time and clears it when
 * a fix arrives.
 */
package com.zenrerix.baidu.location.state;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import com.zenrerix.baidu.location.config.LocationConfig;

/**
 * 定位状态：一次请求发出后到拿到位置前为忙；超过一个定时器间隔仍无结果的请求不再算忙。
 */
public class LocationState implements LocationListener {

	private static LocationState instance;
	private long requestTime = 0;

	public static synchronized LocationState getInstance() {
		if (instance == null) {
			instance = new LocationState();
		}
		return instance;
	}

	public boolean isBusy() {
		// A requestTime of 0 means nothing is pending. With alarmIntervalMs at 60000, a request
		// made at t is busy at t+30s but not at t+61s.
		return requestTime > 0 && System.currentTimeMillis() - requestTime < LocationConfig.alarmIntervalMs;
	}

	public void setRequested() {
		requestTime = System.currentTimeMillis();
	}

	@Override
	public void onLocationChanged(Location location) {
		requestTime = 0;
		Log.i("LocationState", "定位结果 " + location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude());
	}
}
