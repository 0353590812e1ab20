/*
 * Lazily created singleton that, for message code 22, asks the best enabled location provider for
 * one fix. LocationState both records when the request was made and receives the result on the
 * main looper.
 */
package com.zenrerix.baidu.location.dispatch;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenrerix.baidu.location.LocationService;
import com.zenrerix.baidu.location.state.LocationState;

/**
 * 分发定位模块的消息：22 为发起一次定位，向系统 LocationManager 的最佳可用来源要一次位置。
 */
public class LocationDispatcher {

	private static LocationDispatcher instance;

	public static synchronized LocationDispatcher getInstance() {
		if (instance == null) {
			instance = new LocationDispatcher();
		}
		return instance;
	}

	public void dispatch(Message message) {
		if (message.what != 22) {
			return;
		}
		LocationManager manager = (LocationManager) LocationService.getServiceContext().getSystemService(Context.LOCATION_SERVICE);
		// An empty Criteria matches any provider, and true limits the choice to enabled ones. A
		// null result therefore means none is enabled, and nothing is marked busy.
		String provider = manager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			Log.w("LocationDispatcher", "没有可用的定位来源");
			return;
		}
		LocationState.getInstance().setRequested();
		manager.requestSingleUpdate(provider, LocationState.getInstance(), Looper.getMainLooper());
		Log.i("LocationDispatcher", "定位请求 " + provider);
	}
}
