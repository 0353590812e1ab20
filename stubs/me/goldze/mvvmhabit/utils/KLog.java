// Stand-in for MVVMHabit's KLog (JitPack only): logs to logcat.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
