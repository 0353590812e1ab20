/*
 * Creates App with the host application, then stores baseUrl under ipport in the fileUploadParam
 * preferences. commit writes synchronously, so the value is saved when init returns.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.app.Application;
import android.content.Context;

import com.gz.peltavan.gzbankimg.App;

/**
 * 影像模块入口：宿主打开模块首页前调用，保存服务地址（如 https://host:port/TIMS-Server）
 */
public class GZBankimgUtils {

    public static void init(Application application, String baseUrl) {
        new App(application);
        application.getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE).edit()
                .putString("ipport", baseUrl).commit();
    }
}
