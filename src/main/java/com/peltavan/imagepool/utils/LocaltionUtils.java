/*
 * Resolves the device's last known position into a readable address and keeps it, with latitude
 * and longitude, in static fields shared by all callers. getLastKnownLocation picks the most
 * accurate cached fix across enabled providers, reverse-geocodes it through getLocationList and
 * falls back to zeros and an empty string on any failure; getLatitude and getLongitude then read
 * the stored values. getViewLocation is a separate helper returning a view's bounds in window
 * coordinates.
 */
package com.peltavan.imagepool.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocaltionUtils {
    public static String TAG = "LocationUitls";
    private static String locationCurrent = "";
    /**
     * Set by getLastKnownLocation; latitude and longitude stay null until that method has run
     * once, so the getters must be called after it.
     */
    private static Double latitude;
    private static Double longitude;

    public static String getLastKnownLocation(Activity activity, Context context) {
        LocationManager locationManager;
        locationManager = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        // Providers with no cached fix are skipped; among the rest the smallest accuracy value
        // wins, e.g. fixes of 20 m and 5 m yield the 5 m one.
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            //获取最佳location
            if (location == null
                    || l.getAccuracy() < location.getAccuracy()) {
                location = l;

            }
        }

        // If no provider had a fix, location is null and the first call here throws; the catch
        // then resets coordinates to 0.0 and returns an empty string.
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            List<Address> addresses = getLocationList(latitude, longitude, context);
            for (int i = 0; addresses != null && i < addresses.size(); i++) {
                // 输出所有的地址信息
                System.out.println("  获取到的地址  ：  " + addresses.get(i).getAddressLine(0));
                LogUtil.d("URL_ZENRERIX","获取到的地址：" +addresses.get(i).getAddressLine(0));
            }
            if (addresses != null && !addresses.isEmpty()) {
                locationCurrent = addresses.get(0).getAddressLine(0);
                // When the first address line is only the country name, a finer address is built
                // by joining admin area, locality, sub-admin area and thoroughfare with no
                // separator, skipping null parts.
                if(locationCurrent.equals("中国")){
                    Address address = addresses.get(0);
                    String addressContext = "";
                    addressContext += address.getAdminArea()==null?"":address.getAdminArea();
                    addressContext += address.getLocality() == null ? "" : address.getLocality();
                    addressContext += address.getSubAdminArea()==null?"":address.getSubAdminArea();
                    addressContext += address.getThoroughfare() == null ? "" : address.getThoroughfare();
                    locationCurrent = addressContext;
                }
            }
        } catch (Exception e) {

            latitude = 0.0;
            longitude = 0.0;
            locationCurrent = "";
        }
        return locationCurrent;
    }

    /**
     * 获取地址信息
     */
    public static List<Address> getLocationList(double latitude, double longitude, Context context) {
        Log.i(TAG, "getLocationList");
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        List<Address> locationList = null;
        try {
            // Asks for at most one result; an IOException leaves the list null, which the caller
            // checks.
            locationList = gc.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return locationList;
    }

    public static String getLatitude() {
        return latitude.toString();
    }

    public static String getLongitude() {
        return longitude.toString();
    }
    public static RectF getViewLocation(View view) {
        int[] location = new int[2];
        // The array receives x then y of the view's top-left corner; width and height are added to
        // get right and bottom.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        RectF rectF = new RectF();
        rectF.left = x;
        rectF.top = y;
        rectF.right = rectF.left + view.getWidth();
        rectF.bottom = rectF.top + view.getHeight();
        return rectF;
    }
}
