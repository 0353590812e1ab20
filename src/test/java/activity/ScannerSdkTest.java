/*
 * Robolectric tests drive the scanner SDK the way a host app would: a host screen calls
 * ScannerManager.start against the scanner that StandInServer serves. Each screen a test reaches
 * is built by next(), which records its controller in opened; tearDown disconnects any picture
 * screen still open and then destroys the screens newest first. Waiting goes through pass and
 * until. They sleep in real time so the server threads can reply, and they advance the main
 * looper's clock by the same amount. Some tests set Scanner.fault or swap entries in the server's
 * private route map, and they undo the route changes in finally.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.scannersdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.LanNsd;
import standin.Scanner;
import standin.StandInServer;

/** The scanner SDK from ScannerManager.start against the stand-in scanner on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ScannerSdkTest {
    /**
     * Every controller built by choose() and next(), in start order; tearDown walks this list, and
     * one test removes its own entry early.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Filled by the getImageData callback in the save test.
     */
    private final List<bean.ImageData> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before each test, so that discovery in choose() finds a scanner that answers.
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Each picture screen still open is closed through its tv_duankai button and the dialog's
        // right button, and the loop waits for it to finish before any screen is destroyed.
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() instanceof PicShowActivity && !c.get().isFinishing()) {
                c.get().findViewById(R.id.tv_duankai).performClick();
                dialogButton(R.id.btn_dialog_right);
                until(c.get()::isFinishing);
            }
        }
        // Destroyed in reverse order, so a screen goes before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // Gives replies still in flight and posted tasks 300 ms of real and looper time before the
        // next test.
        pass(300);
        // The fault flag is static, so it is reset here to keep it from reaching later tests.
        Scanner.fault = false;
    }

    @Test
    public void findsTheScannerOnTheLan() throws Exception {
        ScannerChooseActivity choose = choose();
        // Row 0 shows the scanner's reported name and the status text for a scanner that is ready.
        assertEquals("Stand-in scanner", row(choose, R.id.tv_s_name));
        assertEquals("点击扫描", row(choose, R.id.tv_s_zhuangtai));
    }

    @Test
    public void scanOfThreePagesShowsThreePicturesAndSaveHandsThemToTheHost() throws Exception {
        // A plain scan gives three pictures; the tests that choose rb_zhengfan expect six.
        PicShowActivity show = scan(choose());
        assertEquals(3, grid(show).getCount());
        assertEquals("共扫描3张", text(show, R.id.tv_zhangshu));
        // The callback is registered before img_tianjia is tapped, so received gets the pictures
        // once the screen hands them over.
        ScannerManager.getInstance().getImageData(received::addAll);
        show.findViewById(R.id.img_tianjia).performClick();
        dialogButton(R.id.btn_dialog_right);
        until(show::isFinishing);
        assertEquals(3, received.size());
        for (bean.ImageData d : received) assertTrue(new File(d.picPath).isFile());
        // The regex keeps only the digits between scanner_ and .jpg, and they are parsed as epoch
        // milliseconds; the title must begin with that instant's date in yyyy-MM-dd form.
        long at = Long.parseLong(received.get(0).picPath.replaceAll(".*scanner_(\\d+)\\.jpg", "$1"));
        assertTrue(received.get(0).title.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date(at))));
    }

    @Test
    public void settingsChosenBeforeConnectingAreSentOnConnect() throws Exception {
        ScannerChooseActivity choose = choose();
        row(choose).findViewById(R.id.img_s_shezhi).performClick();
        SettingActivity setting = next(choose, SettingActivity.class);
        // With no session yet, the screen opens with rb_200 and rb_caise checked.
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_200)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_caise)).isChecked());
        // The choice is confirmed before any connection; the six pictures of the later scan show
        // it was sent when the session opened.
        setting.findViewById(R.id.rb_zhengfan).performClick();
        setting.findViewById(R.id.tv_right).performClick();
        dialogButton(R.id.btn_dialog_right);
        // No until is used here: with no session, the screen has already finished when the click
        // returns.
        assertTrue(setting.isFinishing());
        assertEquals(6, grid(scan(choose)).getCount());
    }

    @Test
    public void settingsInASessionAreReadFromTheScannerAndSet() throws Exception {
        PicShowActivity show = scan(choose());
        show.findViewById(R.id.img_tubiao).performClick();
        SettingActivity setting = next(show, SettingActivity.class);
        RadioButton dpi200 = setting.findViewById(R.id.rb_200);
        // Within a session the screen fills its choices from the scanner's reply, so the test
        // waits until rb_200 shows it.
        until(dpi200::isChecked);
        setting.findViewById(R.id.rb_300).performClick();
        setting.findViewById(R.id.tv_right).performClick();
        dialogButton(R.id.btn_dialog_right);
        until(setting::isFinishing);
        // The toast appears only after the scanner accepted the new configuration.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // img_add scans again in the same session: three more pictures bring the grid from 3 to 6.
        show.findViewById(R.id.img_add).performClick();
        until(() -> grid(show).getCount() == 6);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((bean.ImageData) grid(show).getItemAtPosition(5)).picPath, size);
        // Width scales with dpi, 827 px per 100 dpi in the scanner's pages, so at 300 dpi the
        // width is 300 * 827 / 100 = 2481.
        assertEquals(300 * 827 / 100, size.outWidth);
    }

    @Test
    public void detailTurnsThePictureAndDeletesIt() throws Exception {
        PicShowActivity show = scan(choose());
        // The path is taken before deletion so the test can check afterwards that the file is
        // gone.
        String path = ((bean.ImageData) grid(show).getItemAtPosition(1)).picPath;
        shadowOf(grid(show)).performItemClick(1);
        PicDetailActivity detail = next(show, PicDetailActivity.class);
        ImageView picture = detail.findViewById(R.id.pv_pic);
        int width = ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
        detail.findViewById(R.id.img_right).performClick();
        Bitmap turned = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // A quarter turn swaps the sides, so the old width becomes the new height.
        assertEquals(width, turned.getHeight());
        detail.findViewById(R.id.img_del).performClick();
        dialogButton(R.id.btn_dialog_right);
        assertFalse(new File(path).exists());
        // The detail's result is handed to the grid screen explicitly, because the two screens
        // were built as separate controllers; the grid then drops the deleted picture, 3 - 1 = 2.
        shadowOf(show).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(2, grid(show).getCount());
    }

    @Test
    public void aScannerInErrorIsShownFaultyAndNotConnected() throws Exception {
        // The scanner reports an error when the list asks for its status.
        Scanner.fault = true;
        ScannerChooseActivity choose = choose();
        assertEquals("该设备故障", row(choose, R.id.tv_s_zhuangtai));
        // Tapping the faulty row does not connect; a toast refuses instead.
        shadowOf((AdapterView<?>) choose.findViewById(R.id.lv_scanner)).performItemClick(0);
        assertEquals("暂时不能连接此扫描仪", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableScannerTakesOnlyItsOwnRow() throws Exception {
        // The map is rebuilt so that the unreachable entry is inserted ahead of the originals,
        // which are kept in the copy and added back.
        Map<String, String> lan = Map.copyOf(LanNsd.SCANNERS);
        LanNsd.SCANNERS.clear();
        LanNsd.SCANNERS.put("Gone scanner", "127.0.0.2");
        LanNsd.SCANNERS.putAll(lan);
        try {
            ScannerChooseActivity choose = choose();
            // Polls up to 100 times 50 ms until the list settles at one row; the unreachable entry
            // must neither add a row nor replace the working scanner's row.
            for (int i = 0; i < 100 && list(choose).getCount() != 1; i++) pass(50);
            assertEquals(1, list(choose).getCount());
            assertEquals("Stand-in scanner", row(choose, R.id.tv_s_name));
        } finally {
            LanNsd.SCANNERS.remove("Gone scanner");
        }
    }

    @Test
    public void aScannerThatStopsAnsweringLeavesTheList() throws Exception {
        ScannerChooseActivity choose = choose();
        assertEquals(1, list(choose).getCount());
        Map<String, StandInServer.Route> routes = routes();
        // The status route is replaced by one that returns 500 with an empty body; the old route
        // is kept so it can be put back. Keys are "port path".
        StandInServer.Route status = routes.put("80 /api/scanner/status", r -> new StandInServer.Reply(500, "text/plain", new byte[0]));
        try {
            // The test relies on pause and resume of the list screen to trigger a new status
            // check, after which the failing scanner must leave the list.
            opened.get(opened.size() - 1).pause().resume();
            until(() -> list(choose).getCount() == 0);
        } finally {
            routes.put("80 /api/scanner/status", status);
        }
    }

    @Test
    public void lastUsedScannerKeepsItsHostAndSettings() throws Exception {
        ScannerChooseActivity first = choose();
        // Tapping row 0 connects and makes this scanner the last one used.
        shadowOf(list(first)).performItemClick(0);
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The picture screen that was started is consumed but never built; the list is destroyed
        // and taken out of opened so tearDown does not destroy it again.
        shadowOf(first).getNextStartedActivity();
        opened.remove(opened.size() - 1).pause().stop().destroy();
        pass(300);

        ScannerChooseActivity choose = choose();
        // A new list fills the last-used row's status once the scanner answers.
        until(() -> "点击扫描".equals(text(choose, R.id.tv_last_zhuangtai)));
        assertEquals("Stand-in scanner", text(choose, R.id.tv_last_name));
        choose.findViewById(R.id.img_shezhi_last).performClick();
        SettingActivity setting = next(choose, SettingActivity.class);
        // The settings screen for the last-used scanner gets the saved host in its intent.
        assertEquals("127.0.0.1", setting.getIntent().getStringExtra("host"));
        setting.findViewById(R.id.rb_zhengfan).performClick();
        setting.findViewById(R.id.tv_right).performClick();
        dialogButton(R.id.btn_dialog_right);
        choose.findViewById(R.id.rl_last).performClick();
        // Tapping the last-used row connects with the setting chosen above: six pictures and no
        // failure toast show it was applied.
        assertEquals(6, grid(pictures(choose)).getCount());
        assertFalse(ShadowToast.showedToast("设置扫描仪失败"));
    }

    @Test
    public void aScannerErrorDuringTheScanIsReported() throws Exception {
        ScannerChooseActivity choose = choose();
        shadowOf(list(choose)).performItemClick(0);
        until(() -> shadowOf(choose).peekNextStartedActivity() != null);
        // The fault is set after the connection is made but before the picture screen is built, so
        // it is the scan that meets the error.
        Scanner.fault = true;
        next(choose, PicShowActivity.class);
        until(() -> "发生错误，请重新扫描".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPictureThatFailsToComeLetsTheRestIn() throws Exception {
        Map<String, StandInServer.Route> routes = routes();
        // Only the picture at image/2 answers 500; the route is removed in finally.
        routes.put("80 /api/session/image/2", r -> new StandInServer.Reply(500, "text/plain", new byte[0]));
        try {
            PicShowActivity show = scan(choose());
            // Despite the failed picture, the wait dialog closes and the other two pictures are
            // shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(2, grid(show).getCount());
        } finally {
            routes.remove("80 /api/session/image/2");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, StandInServer.Route> routes() throws ReflectiveOperationException {
        // Reads StandInServer's private static route map by reflection, so tests put and remove
        // entries on the live map.
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, StandInServer.Route>) f.get(null);
    }

    /** The scanner list as a host app opens it: ScannerManager.start from the host's screen, the scanner found. */
    private ScannerChooseActivity choose() throws Exception {
        // A plain Activity acts as the host screen that calls start.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        ScannerManager.getInstance().start(host.get(), 1);
        ScannerChooseActivity choose = next(host.get(), ScannerChooseActivity.class);
        // Waits until the list has an adapter, which the tests treat as the sign that discovery
        // has produced its rows.
        until(() -> list(choose).getAdapter() != null);
        return choose;
    }

    /** Taps the first row and waits for the scan's pictures. */
    private PicShowActivity scan(ScannerChooseActivity choose) throws Exception {
        shadowOf(list(choose)).performItemClick(0);
        return pictures(choose);
    }

    /** The session the list opened: the scan screen, run a task at a time until its wait dialog closes as the scan is in. */
    private PicShowActivity pictures(ScannerChooseActivity choose) throws Exception {
        until(() -> shadowOf(choose).peekNextStartedActivity() != null);
        PicShowActivity show = next(choose, PicShowActivity.class);
        // Runs one main-looper task at a time with 5 ms real sleeps, up to 5000 rounds (about 25 s
        // of sleeping), until the latest dialog stops showing.
        for (int i = 0; i < 5000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return show;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent that from started and checks that it targets the expected class before
        // building that screen with setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static AdapterView<?> list(Activity a) {
        return a.findViewById(R.id.lv_scanner);
    }

    private static AdapterView<?> grid(Activity a) {
        return a.findViewById(R.id.gv_ps_pic);
    }

    private static View row(Activity a) {
        // Asks the adapter for a fresh view of row 0 instead of reading a laid-out child.
        return list(a).getAdapter().getView(0, null, list(a));
    }

    private static String row(Activity a, int id) {
        return ((TextView) row(a).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idles the main looper so the work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass for the program (its main looper's clock) and for the machine (the stand-in's replies). */
    private static void pass(long ms) throws InterruptedException {
        // Steps in 50 ms slices: each sleeps for real, then moves the looper clock 50 ms. 300 ms
        // takes six slices, and a value that is not a multiple of 50 rounds up.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 300 passes of 50 ms (about 15 s); the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) pass(50);
        assertTrue(done.getAsBoolean());
    }
}
