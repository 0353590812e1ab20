/*
 * Static wrapper over the "config" preferences file. initSharedPreferences must run first, because
 * every getter and setter uses the stored instance and throws NullPointerException until it is
 * set.
 */
package com.zenrerix.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息等配置的默认 SharedPreferences，使用前先 initSharedPreferences
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sharedPreferences;

    public static void initSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getStringDate(String key) {
        // Missing keys fall back to an empty string here and to 0 in getIntDate.
        return getStringDate(key, "");
    }

    public static String getStringDate(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void setStringDate(String key, String value) {
        // apply returns before the disk write finishes.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static int getIntDate(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public static void setIntDate(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
