/*
 * Tests CaptureActivity under Robolectric. Each test puts a QR image in the camera.image system
 * property, lets the screen run, and checks the intent it starts, the toast it shows or the dialog
 * title it shows. Each QR carries a pcSid or serial built from System.nanoTime(), so a code one
 * test marks as used cannot clash with a code in another test. scan stores the screen and the
 * dialog title in fields, so screen and shownTitle always describe the most recent call to scan.
 */
package com.peltavan.imagepool.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.peltavan.imagepool.activity.Up;
import com.peltavan.imagepool.activity.UpPicActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import host.Qr;
import standin.StandInServer;
import standin.Upload;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * The activity from the latest scan. It is kept after destroy so a test can still ask whether
     * it finished.
     */
    Activity screen;
    /**
     * Title of the dialog still showing when the latest scan stopped waiting, or null if no dialog
     * was showing.
     */
    String shownTitle;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Robolectric's media player shadow needs media info for each data source. This provider
        // gives empty info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The screen is built with no user to answer a permission prompt, so CAMERA and
        // READ_PHONE_STATE are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** This phone scans the QR; the program runs until it opens its next screen, closes, or settles (then null). */
    Intent scan(String qr) throws Exception {
        // The image must be in place before the controller builds the activity.
        System.setProperty("camera.image", Qr.image(qr));
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        screen = c.get();
        Intent next = null;
        // Runs at most 300 rounds. Each round advances the main looper by 100 ms and also sleeps
        // 50 ms of real time, because idleFor moves only the main looper and background threads
        // need real time. The loop ends early once a started activity is seen or the screen is
        // finishing.
        for (int i = 0; i < 300 && next == null && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(50);
        }
        // If setup already started an activity and finished, the loop body never ran. This check
        // still catches that start.
        if (next == null) next = shadowOf(screen).getNextStartedActivity();
        // The title is read before pause, stop and destroy run, while the dialog can still be
        // showing.
        shownTitle = dialogTitle();
        c.pause();
        Thread.sleep(300); // a frame the screen was still decoding gives its result to this screen, not to the next test's
        // Runs the main-looper work that the late frame posted while this controller still owns
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        c.stop().destroy();
        return next;
    }

    /**
     * Returns null when there is no dialog, when the latest dialog is no longer showing, or when
     * it has no tv_dialog_title view.
     */
    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d != null && d.isShowing() ? d.findViewById(R.id.tv_dialog_title) : null;
        return title == null ? null : title.getText().toString();
    }

    /**
     * Sets the device id that the TelephonyManager shadow reports. Calling it with two numbers
     * around two scans acts as two phones scanning one code.
     */
    static void phone(String imei) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
    }

    @Test
    public void version6QrLogsInOncePcAllows() throws Exception {
        String pcSid = "pc" + System.nanoTime();
        Intent next = scan("{\"tims_version\":\"6.1\",\"isSkipGZSDK\":\"0\",\"ip\":\"http://tims.example:8096\","
                + "\"projectContextPath\":\"/TIMS-Server\",\"pcSid\":\"" + pcSid + "\"}");
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        // The expected ipport is the QR's ip followed directly by projectContextPath, with nothing
        // added between them.
        assertEquals("http://tims.example:8096/TIMS-Server", next.getStringExtra("ipport"));
        // The serial in the intent is the pcSid with "S" in front.
        assertEquals("S" + pcSid, next.getStringExtra("busi_serial_no"));
    }

    @Test
    public void version6SessionUploadsTheGzWayAndThePcShowsEachFile() throws Exception {
        String pcSid = "pc" + System.nanoTime();
        // This scan only yields the session intent. The upload screen is built from it below.
        Intent session = scan("{\"tims_version\":\"6.1\",\"isSkipGZSDK\":\"0\",\"ip\":\"http://tims.example:8096\","
                + "\"projectContextPath\":\"/TIMS-Server\",\"pcSid\":\"" + pcSid + "\"}");
        PoolDir dir = Up.dirs();
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        Activity up = Robolectric.buildActivity(UpPicActivity.class, session).setup().get();
        up.findViewById(R.id.btn_right).performClick();
        // tv_nopic showing is taken as the sign that the upload screen has no pictures left.
        Up.until(() -> up.findViewById(R.id.tv_nopic).getVisibility() == View.VISIBLE);
        // Uploads are keyed by "S" plus the pcSid, but the shown list below is keyed by the bare
        // pcSid.
        assertEquals(2, Upload.images.get("S" + pcSid).size());
        Up.until(() -> Upload.shown.getOrDefault(pcSid, List.of()).size() == 2);
    }

    @Test
    public void version6QrIsRefusedTheSecondTime() throws Exception {
        String qr = "{\"tims_version\":\"6.1\",\"isSkipGZSDK\":\"0\",\"ip\":\"http://tims.example:8096\","
                + "\"projectContextPath\":\"/TIMS-Server\",\"pcSid\":\"pc" + System.nanoTime() + "\"}";
        scan(qr);
        // The second scan of the same code starts nothing. The screen finishes and shows a toast
        // instead.
        assertNull(scan(qr));
        assertTrue(screen.isFinishing());
        assertEquals("该二维码已被使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceRegistersAndLogsInOncePcApproves() throws Exception {
        phone("860000000000001");
        String serial = "S" + System.nanoTime();
        Intent next = scan("{\"IP\":\"tims.example\",\"portNumber\":\"8096\",\"serialNumber\":\"" + serial + "\",\"duration\":\"600000\"}");
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        // After the scan, the module must be logged in and must hold the QR's serialNumber.
        assertTrue(PeltavanModuleInit.getPeltavanModule().isLogin());
        assertEquals(serial, PeltavanModuleInit.getPeltavanModule().getJsonCode().getSerialNumber());
    }

    @Test
    public void qrRegisteredByAnotherDeviceIsRefused() throws Exception {
        String qr = "{\"IP\":\"tims.example\",\"portNumber\":\"8096\",\"serialNumber\":\"S" + System.nanoTime() + "\",\"duration\":\"600000\"}";
        phone("860000000000001");
        scan(qr);
        phone("860000000000002");
        // The first scan registers the code to the first device id. The same code from a second
        // device id ends on a dialog instead of a new screen.
        assertNull(scan(qr));
        assertEquals("认证被拒绝", shownTitle);
    }

    @Test
    public void version4QrIsMarkedUsed() throws Exception {
        String qr = "{\"tims_version\":\"4.0.0\",\"IP\":\"tims.example\",\"portNumber\":\"8096\",\"serialNumber\":\"S" + System.nanoTime() + "\"}";
        Intent next = scan(qr);
        // The QR carries tims_version as the text "4.0.0", but the intent is expected to carry it
        // as the boolean true.
        assertTrue(next.getBooleanExtra("tims_version", false));
        assertNull(scan(qr));
        assertEquals("该二维码已被领取\n请更换二维码扫描", shownTitle);
    }

    @Test
    public void yonyouQrOpensAYonyouSession() throws Exception {
        // This QR is a URL with a JSON param value. The JSON key tenant_Id is expected back
        // through getTenant_id.
        Intent next = scan("https://www.scanvendor.example/scan?param={\"tenant_Id\":\"t1\",\"task_id\":\"task" + System.nanoTime()
                + "\",\"user_id\":\"u1\",\"image_service_url\":\"http://tims.example:8096/yonyou/imageService\"}");
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PeltavanModuleInit.getPeltavanModule().isYonyouHttp());
        assertEquals("t1", PeltavanModuleInit.getPeltavanModule().getYonyouCode().getTenant_id());
    }

    @Test
    public void scanningGoesOnWhenTheScreenComesBack() throws Exception {
        // An empty image means the first frames hold no code, so nothing can be found before the
        // pause.
        System.setProperty("camera.image", "");
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        c.pause();
        // The real code is swapped in only while the screen is paused. A start after resume proves
        // scanning began again.
        System.setProperty("camera.image", Qr.image("https://www.scanvendor.example/scan?param={\"tenant_Id\":\"t1\",\"task_id\":\"task"
                + System.nanoTime() + "\",\"user_id\":\"u1\",\"image_service_url\":\"http://tims.example:8096/yonyou/imageService\"}"));
        c.resume();
        Intent next = null;
        // Unlike scan, this waits at most 100 rounds and does not stop on isFinishing.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(c.get()).getNextStartedActivity();
            Thread.sleep(50);
        }
        c.pause().stop().destroy();
        // Cleared so no image is left in the property for the tests that follow.
        System.clearProperty("camera.image");
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
    }
}
