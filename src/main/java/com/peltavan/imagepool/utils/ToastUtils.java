/*
 * Keeps one process-wide Toast, created once from the application context, and reuses it for every
 * message. Each show call swaps in the text and duration before showing.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils mToastUtils = null;
    private static Toast mToast;

    /**
     * 使用应用的ApplicationContext，防止当前页面销毁了还持有Toast
     *
     * @param context context
     */
    private ToastUtils(Context context) {
        // mToast is static, so it is created only once; getInstance already passes the application
        // context.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
    }

    /**
     * 获取单例Toast
     *
     * @param context context
     * @return ToastUtils
     */
    public static ToastUtils getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored.
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(context.getApplicationContext());
        }
        return mToastUtils;
    }

    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showShortToast(String info) {
        if (null == mToast) {
            return;
        }
        mToast.setText(info);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }


    /**
     * 长时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showLongToast(String info) {
        if (null == mToast) {
            return;
        }
        mToast.setText(info);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

}
