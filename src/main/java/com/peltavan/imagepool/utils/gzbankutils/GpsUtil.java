/*
 * Registers a GPS status listener and GPS location updates on the activity's LocationManager and
 * returns that manager so the caller can remove both listeners later. Updates come at most every
 * 1000 ms with no minimum distance, and the caller must already hold location permission.
 */
package com.peltavan.imagepool.utils.gzbankutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;

public class GpsUtil {

    /*注册 GPS 状态与位置监听，返回 LocationManager 以便注销*/
    @SuppressLint("MissingPermission")
    public static LocationManager getLocationManager(Activity activity, GpsStatus.Listener statusListener,
                                                     LocationListener locationListener) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        lm.addGpsStatusListener(statusListener);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        return lm;
    }
}
