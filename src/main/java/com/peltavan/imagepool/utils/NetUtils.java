/*
 * Answers three network questions: whether the active network is connected, whether it is Wi-Fi,
 * and whether a URL gives any HTTP reply. The first two share activeNetwork, which returns null
 * when there is no connectivity service or no active network, and both treat null as false.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the network type, not whether the Wi-Fi network is actually connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /*地址能否连通（有 HTTP 应答即可），阻塞调用*/
    public static boolean checkURL(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try {
                // Any positive status counts, even 404 or 500; a bad URL or a connect or read that
                // takes longer than 5 s gives false.
                return conn.getResponseCode() > 0;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e("NetUtils", "checkURL " + url + ": " + e);
            return false;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
