package com.peltavan.imagepool.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltavan.imagepool.activity.UpPicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import host.Qr;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out; com.peltavan.imagepool.utils.LogUtil.isDebug = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** Scans the QR, then runs the program until it opens its next screen. */
    static Intent scan(String qr) throws Exception {
        System.setProperty("camera.image", Qr.image(qr));
        Activity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void version6QrLogsInOncePcAllows() throws Exception {
        String pcSid = "pc" + System.nanoTime();
        Intent next = scan("{\"tims_version\":\"6.1\",\"isSkipGZSDK\":\"0\",\"ip\":\"http://tims.example:8096\","
                + "\"projectContextPath\":\"/TIMS-Server\",\"pcSid\":\"" + pcSid + "\"}");
        assertNotNull(next);
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://tims.example:8096/TIMS-Server", next.getStringExtra("ipport"));
        assertEquals("S" + pcSid, next.getStringExtra("busi_serial_no"));
    }
}
