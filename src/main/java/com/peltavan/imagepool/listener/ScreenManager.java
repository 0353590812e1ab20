/*
 * Keeps a process-wide singleton that launches a one-pixel Activity in a new task and can finish
 * it later. SinglePixelActivity shrinks its window to 1x1 at the top-left corner and, in onCreate,
 * hands the singleton a weak reference to itself, which finishActivity then uses. finishActivity
 * does nothing if that Activity was never created or has already been collected.
 */
package com.peltavan.imagepool.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 息屏保活：息屏时启动一个 1 像素的 Activity，亮屏时关闭它
 */
public class ScreenManager {
    private static ScreenManager instance;
    private final Context mContext;
    /**
     * Weak so that the singleton does not keep a finished Activity alive.
     */
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenManager(context);
        }
        return instance;
    }

    public void startActivity() {
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
        // rather than from an Activity.
        mContext.startActivity(new Intent(mContext, SinglePixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishActivity() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public static class SinglePixelActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = 1;
            params.height = 1;
            window.setAttributes(params);
            getInstance(this).mActivityRef = new WeakReference<Activity>(this);
        }
    }
}
