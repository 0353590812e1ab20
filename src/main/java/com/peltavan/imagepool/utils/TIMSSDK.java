/*
 * Offers a single static entry that starts CopyOfMainActivity from whatever Context the caller
 * passes.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.content.Intent;

import com.peltavan.imagepool.CopyOfMainActivity;

/**
 * @Title: TIMSSDK
 * @Description: 影像池SDK调用工具，当前为打开影像池主页面
 */
public class TIMSSDK {
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, CopyOfMainActivity.class);
        context.startActivity(intent);
    }
}
