/*
 * Checks that a device not yet logged in, started at ConfirmActivity against StandInServer,
 * registers, ends up logged in and is sent on to UpPicActivity.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltavan.imagepool.application.PeltavanModuleInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {
    @Test
    public void deviceRegistersAndOpensTheUploadList() throws Exception {
        StandInServer.start();
        // The argument is made unique from System.nanoTime, so repeated runs never pass the same
        // value.
        Up.session("S" + System.nanoTime());
        // Login is cleared first, so the final isLogin assertion can only pass if the screen set
        // it during this run.
        PeltavanModuleInit.getPeltavanModule().setIsLogin(false);
        Activity a = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        Intent next = null;
        // Each round advances the main looper by 100 ms and also sleeps 50 ms of real time, so
        // work finishing on other threads can post back. After 300 rounds with no started
        // activity, next stays null and the assertion below fails with a NullPointerException.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(a).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PeltavanModuleInit.getPeltavanModule().isLogin());
    }
}
