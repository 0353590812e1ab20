/*
 * Exercises the bill-image screen reached from another app's deep link. SplashActivity2 reads the
 * link, checks the appkey and forwards to DanJuImageListActivity. That screen then lists, deletes,
 * adds and submits the bill's images against StandInServer. Each test gets a fresh bill number in
 * setUp, and Upload's collections are read to confirm what the server received. Tests that end
 * with a dialog wait for its result title, so nothing the screen still has to do runs on into the
 * next test.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imgprocess1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Upload;

@RunWith(RobolectricTestRunner.class)
public class DanJuImageListActivityTest {
    /**
     * Unique per test from System.nanoTime, so images kept on the shared server under one bill
     * never show up in another test.
     */
    String bill;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        bill = "B" + System.nanoTime();
    }

    /** The calling app's deep link for the bill; authority 0 may add and delete, 2 only look. */
    Intent link(String appkey, int authority) {
        // The option JSON carries the bill both as bussinessNo and as billNum prefixed with "No.".
        // It is URL-encoded before going into the query, so its quotes and braces survive
        // Uri.parse.
        String option = "{\"version\":\"1\",\"operType\":1,\"operInfo\":{\"bussinessNo\":\"" + bill + "\",\"billNum\":\"No." + bill
                + "\",\"userNo\":\"u1\",\"url\":\"http://tims.example:8096\",\"authority\":" + authority + "}}";
        return new Intent(Intent.ACTION_VIEW, Uri.parse("imgprocess1://connector?appkey=" + appkey + "&option=" + Uri.encode(option)));
    }

    /** The bill's screen as the splash opens it for the link. */
    Activity open(int authority) throws Exception {
        // Each round draws the decor view onto a 1x1 canvas, so any work the splash does on
        // drawing runs, then advances the looper by 100 ms. After 100 rounds with no started
        // activity, next stays null.
        ActivityController<SplashActivity2> splash = Robolectric.buildActivity(SplashActivity2.class, link("259AAD0732DE4C1F", authority)).setup();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            splash.get().getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        // FLAG_ACTIVITY_FORWARD_RESULT makes the bill screen's result go back to the app that sent
        // the link, which the submit test then reads as the result code and extra.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        return Robolectric.buildActivity(DanJuImageListActivity.class, next).setup().get();
    }

    /**
     * Counts what the grid's adapter holds, not what is laid out on screen.
     */
    static int shown(Activity a) {
        return ((GridView) a.findViewById(R.id.gv_danjuimage)).getAdapter().getCount();
    }

    /** The screen told the user how the deletion or upload went (its last step, so nothing of it runs on into the next test). */
    static boolean resultShown() {
        // The two prefixes are the titles of the deletion and upload success dialogs. Any other
        // title, including an error title, keeps this false.
        String title = String.valueOf(Up.dialogText(R.id.tv_dialog_title));
        return title.startsWith("成功删除") || title.startsWith("您成功上传");
    }

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 30x20 bitmap compressed at quality 90 gives a small but decodable JPEG for the
        // server to hold.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void billFromTheLinkIsSubmittedAndTheCallerHearsIt() throws Exception {
        // The server already holds one image for this bill, so the grid should settle at exactly
        // one item.
        Upload.keep(bill, "i" + bill, "a.jpg", jpeg());
        Activity a = open(0);
        Up.until(() -> shown(a) == 1);
        a.findViewById(R.id.tv_tijiao).performClick();
        Up.dialog().findViewById(R.id.btn_dialog_right).performClick();
        Up.until(a::isFinishing);
        // The result code and the isCommited extra are what the link's caller receives through the
        // forwarded result. Upload.done shows that the server saw the submission for this bill.
        assertEquals(10110, shadowOf(a).getResultCode());
        assertEquals("{\"isCommited\":1}", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertTrue(Upload.done.contains(bill));
    }

    @Test
    public void wrongAppkeyClosesTheSplash() {
        // With appkey 0000, the splash finishes during setup itself, before any looping, and
        // reports the error in a toast.
        Activity splash = Robolectric.buildActivity(SplashActivity2.class, link("0000", 0)).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals("appkey错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readOnlyBillHasNoActions() throws Exception {
        // Authority 2 hides the whole bottom action bar, so none of the add, delete or submit
        // actions can be reached.
        assertEquals(View.GONE, open(2).findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void checkedServerImageIsDeleted() throws Exception {
        Upload.keep(bill, "i" + bill, "a.jpg", jpeg());
        Activity a = open(0);
        Up.until(() -> shown(a) == 1);
        a.findViewById(R.id.img_shanchu).performClick();
        // Entering delete mode rebuilds the grid rows, so the looper is idled before the first
        // laid-out row's check box is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) a.findViewById(R.id.gv_danjuimage)).getChildAt(0).findViewById(R.id.img_gouxuan).performClick();
        a.findViewById(R.id.img_tijiao).performClick();
        Up.dialog().findViewById(R.id.btn_dialog_right).performClick();
        // Waits first for the server's image list for the bill to become empty, then for the
        // success dialog, so the test ends only after the screen's last step.
        Up.until(() -> Upload.images.get(bill).isEmpty());
        Up.until(DanJuImageListActivityTest::resultShown);
    }

    @Test
    public void photoTakenForTheBillIsUploaded() throws Exception {
        Activity a = open(0);
        a.findViewById(R.id.img_tianjia).performClick();
        Up.dialog().findViewById(R.id.rl_xiangji).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera result carries file paths, not bytes, so a real picture file is created and
        // its path is passed.
        ArrayList<String> photos = new ArrayList<>(List.of(Up.image(Up.dirs(), "p.jpg", false).getPicPath()));
        // TIANJIA is passed as the result code, with the paths in the picpath string list.
        shadowOf(a).receiveResult(camera, ConstantRequestResult.TIANJIA, new Intent().putStringArrayListExtra("picpath", photos));
        a.findViewById(R.id.img_tijiao).performClick();
        Up.dialog().findViewById(R.id.btn_dialog_right).performClick();
        // getOrDefault covers the time before the server has any entry for this new bill.
        Up.until(() -> Upload.images.getOrDefault(bill, List.of()).size() == 1);
        Up.until(() -> shown(a) == 1 && resultShown());
    }

    @Test
    public void billImageOpensLarge() throws Exception {
        Upload.keep(bill, "i" + bill, "a.jpg", jpeg());
        Activity a = open(0);
        Up.until(() -> shown(a) == 1);
        ((GridView) a.findViewById(R.id.gv_danjuimage)).performItemClick(null, 0, 0);
        Activity large = Robolectric.buildActivity(DanJuImageXiangQingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ImageView image = large.findViewById(R.id.pv_img);
        // The drawable is waited for before the assertion, because it is not set by the end of
        // setup alone.
        Up.until(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
