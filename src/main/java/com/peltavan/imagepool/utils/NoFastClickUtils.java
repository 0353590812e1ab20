/*
 * Throttles repeated clicks with one static timestamp shared by all callers. isFastClick returns
 * true when called within 4000 ms of the previous call, and every call, fast or not, moves the
 * timestamp forward.
 */
package com.peltavan.imagepool.utils;

public class NoFastClickUtils {

    /**
     * 时间戳
     */
    private static long lastClickTime;

    /**
     * 两次点击按钮之间的点击间隔不能少于4000毫秒
     */
    private static int spaceTime = 4000;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis(); // 如果设置了系统时间，系统会出问题
        boolean isAllowFastClick;
        // The first call compares against 0 and returns false. A gap of exactly 4000 ms still
        // counts as fast.
        if (currentTime - lastClickTime <= spaceTime) {
            isAllowFastClick = true;
        } else {
            isAllowFastClick = false;
        }
        lastClickTime = currentTime;

        return isAllowFastClick;
    }

}
