package com.zenrerix.ticketholder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers: a screen started as the host starts it, and waiting for the stand-in server's answer. */
final class Screens {
    static <T extends Activity> T start(Class<T> type) throws ReflectiveOperationException {
        // ARouter starts once per JVM and keeps that test's Application; each test has its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent());
        // AppCompat screens; the app theme (BaseAppTheme) is written elsewhere.
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return c.setup().get();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root showing text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
