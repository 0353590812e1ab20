// Stand-in for MVVMHabit's StringUtils (JitPack only).
package me.goldze.mvvmhabit.utils;

public final class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
