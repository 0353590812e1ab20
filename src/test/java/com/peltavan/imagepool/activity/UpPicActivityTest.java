/*
 * Runs UpPicActivity against StandInServer with sessions made by Up.session. It covers a SOAP
 * upload, HTTP uploads once yonyou switches the module to a Yonyou code, a custom HTTP upload,
 * removing selected images from the list, an expired session, and a deep link that opens a Yonyou
 * session. Server-side results are read from the static Upload.images, Upload.reported and
 * Upload.done, keyed by serial or task id. Screen results are read from the dialog text. Keys
 * carry System.nanoTime so entries left by other tests do not count.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.YonyouHttpJsonCode;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;
import standin.Upload;

@RunWith(RobolectricTestRunner.class)
public class UpPicActivityTest {
    PoolDir dir;

    @Before
    public void setUp() throws Exception {
        // The server is started before groups and images are seeded.
        StandInServer.start();
        dir = Up.dirs();
    }

    /**
     * getOrDefault with an empty list gives 0 for a key the server never saw, instead of a
     * NullPointerException.
     */
    static int kept(String serial) {
        return Upload.images.getOrDefault(serial, List.of()).size();
    }

    @Test
    public void flaggedImagesUploadOverSoapAndHomeEndsSession() throws Exception {
        // Upload's maps are static and shared by all tests in the run, so a unique serial keeps
        // this test's count apart.
        String serial = "S" + System.nanoTime();
        Up.session(serial);
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        // c is not flagged, so a grid count of 2 shows that only flagged images are listed.
        Up.image(dir, "c.jpg", false);
        UpPicActivity a = Robolectric.buildActivity(UpPicActivity.class).setup().get();
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_upPhoto)).getAdapter().getCount());

        a.findViewById(R.id.btn_right).performClick();
        // The first press opens a confirm dialog, and its positive button lets the upload go on.
        AlertDialog mobileData = (AlertDialog) Up.dialog();
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog must be gone before the result dialog is awaited.
        assertFalse(mobileData.isShowing());
        // The summary must report 2 successes and 0 failures, matching the two flagged images.
        Up.until(() -> "成功：2张；失败：0张".equals(Up.dialogText(R.id.tv_dialog_content)));
        assertEquals(2, kept(serial));
        // A successful upload clears the upload flags, so the list of flagged images is empty
        // afterwards.
        assertTrue(PoolImageDao.getUploadImageList().isEmpty());

        // The dialog's right button goes home. Ending the session reaches the server later, so it
        // is awaited rather than checked at once.
        Up.dialog().findViewById(R.id.btn_dialog_right).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(CopyOfMainActivity.class.getName(), home.getComponent().getClassName());
        Up.until(() -> Upload.done.contains(serial));
    }

    /** Starts the upload of the flagged images on mobile data, as the user confirms it, and waits for the result. */
    static void upload(UpPicActivity a) throws Exception {
        a.findViewById(R.id.btn_right).performClick();
        ((AlertDialog) Up.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns null into "null" while no dialog shows, so startsWith never throws
        // during the wait.
        Up.until(() -> String.valueOf(Up.dialogText(R.id.tv_dialog_content)).startsWith("成功："));
    }

    static YonyouHttpJsonCode yonyou(String task) {
        // The task id is concatenated into the JSON unescaped, so it must not contain quotes. The
        // service URL uses the same host and port as Up.session.
        YonyouHttpJsonCode code = new Gson().fromJson("{\"tenant_Id\":\"t1\",\"task_id\":\"" + task
                + "\",\"user_id\":\"u1\",\"image_service_url\":\"http://tims.example:8096/yonyou/imageService\"}", YonyouHttpJsonCode.class);
        // Both the code and the flag live on the shared module, which is where the upload screen
        // reads them.
        PeltavanModuleInit.getPeltavanModule().setYonyouCode(code);
        PeltavanModuleInit.getPeltavanModule().setYonyouHttp(true);
        return code;
    }

    @Test
    public void yonyouSessionUploadsOverHttpAndReportsTheCount() throws Exception {
        String task = "task" + System.nanoTime();
        // Up.session still sets the login state and its time. The serial is unused because Yonyou
        // uploads are keyed by task id.
        Up.session("unused");
        yonyou(task);
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        upload(Robolectric.buildActivity(UpPicActivity.class).setup().get());
        assertEquals(2, kept(task));
        // The count is reported separately, as the string "2", so it is awaited.
        Up.until(() -> "2".equals(Upload.reported.get(task)));
    }

    @Test
    public void afterAFailedImageTheNextOneStillUploads() throws Exception {
        String task = "task" + System.nanoTime();
        Up.session("unused");
        yonyou(task);
        Up.image(dir, "a.jpg", true);
        // Two images carry the same name. With three flagged images, the checks need b.jpg to be
        // kept second and two kept in all, which means one of the a.jpg uploads failed and b still
        // went through.
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        upload(Robolectric.buildActivity(UpPicActivity.class).setup().get());
        assertEquals("b.jpg", Upload.images.get(task).get(1).name);
        assertEquals(2, kept(task));
    }

    @Test
    public void customHttpSessionOnMobileDataSendsTheStoredFile() throws Exception {
        String serial = "S" + System.nanoTime();
        // The session gets version "1.0" and the customHttp flag, which sends the upload down the
        // custom HTTP path.
        Up.session(serial).setVersion("1.0");
        PeltavanModuleInit.getPeltavanModule().setCustomHttp(true);
        PoolImage image = Up.image(dir, "a.jpg", true);
        upload(Robolectric.buildActivity(UpPicActivity.class).setup().get());
        // The bytes the server kept are compared with the stored file, so any re-encoding fails.
        assertArrayEquals(Files.readAllBytes(new File(image.getPicPath()).toPath()), Upload.images.get(serial).get(0).data);
    }

    @Test
    public void selectedImagesLeaveTheUploadList() throws Exception {
        Up.session("S" + System.nanoTime());
        Up.image(dir, "a.jpg", true);
        Up.image(dir, "b.jpg", true);
        UpPicActivity a = Robolectric.buildActivity(UpPicActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_upPhoto);
        // btn_help and an idle of the main looper come before the child's checkbox is reached.
        a.findViewById(R.id.btn_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_photo_select)).setChecked(true);
        // With one box checked, btn_right must drop that image from both the grid and the stored
        // upload list, leaving 1 in each.
        a.findViewById(R.id.btn_right).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, PoolImageDao.getUploadImageList().size());
    }

    @Test
    public void expiredSessionAsksToScanAgain() throws Exception {
        Up.session("S" + System.nanoTime());
        UpPicActivity a = Robolectric.buildActivity(UpPicActivity.class).setup().get();
        // Up.session set Duration to 600000 ms. Moving the login time back by 600000 − 900 ms
        // leaves the session 900 ms from expiry, and the next 1 s of looper time passes that point
        // so the screen shows its dialog.
        PeltavanModuleInit.getPeltavanModule().setLoginTimeMills(System.currentTimeMillis() - 600_000 + 900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) Up.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog clears the login as well as starting the scanner.
        assertFalse(PeltavanModuleInit.getPeltavanModule().isLogin());
    }

    @Test
    public void linkOpensAYonyouSession() throws Exception {
        // The flag is cleared first, so reading true afterwards shows that the link set it.
        PeltavanModuleInit.getPeltavanModule().setYonyouHttp(false);
        String param = "{\"tenant_Id\":\"t2\",\"task_id\":\"task9\",\"user_id\":\"u2\",\"image_service_url\":\"http://tims.example:8096/yonyou/imageService\"}";
        // Uri.encode keeps the JSON's braces and quotes intact inside the param query value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imgprocess1://upload?param=" + Uri.encode(param)));
        Robolectric.buildActivity(UpPicActivity.class, link).setup();
        assertTrue(PeltavanModuleInit.getPeltavanModule().isYonyouHttp());
        assertEquals("task9", PeltavanModuleInit.getPeltavanModule().getYonyouCode().getTask_id());
    }
}
