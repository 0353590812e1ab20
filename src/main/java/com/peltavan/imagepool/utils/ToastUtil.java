/*
 * Shows toasts from a string or a string resource; both short variants go through show with
 * LENGTH_SHORT, which must run on a thread that has a Looper, usually the UI thread.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
