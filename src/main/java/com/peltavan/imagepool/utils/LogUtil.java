/*
 * Debug logging wrapper around android.util.Log whose methods print only while the static isDebug
 * flag is true, using either a fixed tag or one the caller supplies.
 */
package com.peltavan.imagepool.utils;

import android.util.Log;

/**
 * 描述：调试工具
 */
public class LogUtil {
    //是否开启调试
    public static boolean isDebug;
    //tag
    private static final String TAG = "TAGGG";

    /**
     * Throws so the class is used only through its static methods.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG,  msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG,  msg);
    }
    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    //在复杂的情况下，传入tag
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
    public static void e(String tag, String msg) {
        if (isDebug)
            log(tag, msg);
    }


    /**
     * Messages longer than this many characters are split by log into chunks of this size.
     */
    private static final int MAX_LENGTH = 3072;
    //信息太长,分段打印
    public static void log(String tag, String msg) {
        // A null or empty tag or message is dropped silently. log itself does not check isDebug;
        // e(tag, msg) applies that check before calling it.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0) {
            return;
        }


        // Full chunks are emitted in order, then the remainder; e.g. a 7000-character message
        // prints pieces of 3072, 3072 and 856 characters.
        if (msg.length() > MAX_LENGTH) {

            String headString = msg.substring(0, MAX_LENGTH);
            msg = msg.substring(MAX_LENGTH);
            Log.e(tag, headString);
            while (msg.length() > MAX_LENGTH) {
                headString = msg.substring(0, MAX_LENGTH);
                msg = msg.substring(MAX_LENGTH);

                Log.e(tag, headString);
            }

            Log.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }


    }
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

}
