/*
 * Static helpers that read device and app details: a non-loopback IPv4 address, a device id, the
 * version name, the screen width and Build fields. getIPAddress, getImie and getVersionName return
 * an empty string instead of throwing when their value cannot be read.
 */
package com.peltavan.imagepool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class AppUtils {

    /*本机 IPv4 地址*/
    public static String getIPAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, so when
            // several networks are up, that order decides which one is chosen; IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppUtils", "getIPAddress: " + e);
        }
        return "";
    }

    /*设备标识：IMEI，取不到时用 ANDROID_ID*/
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImie(Context context) {
        String id = null;
        try {
            // getDeviceId throws SecurityException without the phone-state permission; that
            // exception is caught and logged so that the ANDROID_ID fallback still runs.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.e("AppUtils", "getImie: " + e);
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: an empty string when both sources fail.
        return id == null ? "" : id;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        try {
            // A flags value of 0 asks for no extra package details, which is enough for
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /*设备序列信息*/
    public static String getPhoneDetail() {
        return Build.MANUFACTURER + " " + Build.PRODUCT + " " + Build.DEVICE;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
