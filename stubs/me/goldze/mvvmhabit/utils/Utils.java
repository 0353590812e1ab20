// Stand-in for MVVMHabit's Utils (JitPack only): the application context the utilities use, set by BaseViewModel.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public final class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
