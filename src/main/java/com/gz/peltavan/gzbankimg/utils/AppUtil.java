/*
 * Gives static access to the Context held by App, for code that has no Context of its own.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.content.Context;

import com.gz.peltavan.gzbankimg.App;

public class AppUtil {

    /**
     * 宿主在 GZBankimgUtils.init 时交给模块的 Context
     */
    public static Context getApplicationContext() {
        return App.getContext();
    }
}
