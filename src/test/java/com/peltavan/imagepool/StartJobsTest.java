/*
 * Robolectric tests of the start-up and home screens. SplashActivity2 is tested for consent, model
 * and skin copies, clean-up of old images and opening the home. CopyOfMainActivity is tested for
 * first-run groups, tags and guide, forced update, settings drawer and camera permission.
 * MainChangeActivity's tabs, MainActivityT and TIMSSDK's entry point are also covered.
 * StandInServer starts before every test; the helpers until, next, showing and groupsTab are
 * shared by the tests, and startedBefore writes the preferences of a user past consent and guide.
 * The test that changes the static StartUp.updateType restores it in a finally block.
 */
package com.peltavan.imagepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavan.imagepool.activity.CameraActivity;
import com.peltavan.imagepool.activity.ImagePoolActivity;
import com.peltavan.imagepool.activity.SplashActivity2;
import com.peltavan.imagepool.activity.TaxActivity;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.fragment.ImgPoolGroupFragment;
import com.peltavan.imagepool.fragment.SettingFragment;
import com.peltavan.imagepool.utils.TIMSSDK;
import com.peltavan.imagepool.view.view_w.YinSiXieYiDialogd;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartUp;

/** The start-up and home jobs as the launcher and the home run them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The Robolectric application, used for preferences, files and the DAOs.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper while background work goes on, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each round; a round fails once 10 s of wall time have
        // passed, else advances the main looper's clock by 20 ms, running what falls due, and
        // sleeps 20 ms of real time for background threads.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity a) throws InterruptedException {
        // One-element array because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so a second call only sees a later start.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The state after the consent dialog was agreed to and the first-run guide clicked through. */
    public static void startedBefore() {
        Application app = RuntimeEnvironment.getApplication();
        // "first"="1" is the value agreeing to consent stores, and showGuideMainActivity false is
        // the value walking the guide leaves; both are asserted in the tests below.
        SPUtils.put(app, "yinsi", "first", "1");
        SPUtils.put(app, "share_data", "showGuideMainActivity", false);
    }

    @Test
    public void launcherCopiesTheModelsLoadsTheEngineAndOpensTheHome() throws Exception {
        startedBefore();
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // With consent and guide done, the splash opens the home and has by then copied the models
        // to taudio, stored mod id "8" and placed the skin file.
        assertEquals(CopyOfMainActivity.class.getName(), next(splash).getComponent().getClassName());
        File models = new File(app.getExternalFilesDir(null), "taudio");
        assertTrue(new File(models, "madonna.ogg").isFile() && new File(models, "s_std1.cfg").isFile());
        assertEquals("8", SharedPreferencesUtils.getStringDate(MyConstant.MY_MODID));
        assertTrue(new File(app.getFilesDir(), "skin/tchztapp3.skin").isFile());
    }

    @Test
    public void firstStartAsksConsentAndAgreeingStoresItAndStartsTheLibraries() throws Exception {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // With no stored consent the latest dialog is the consent one.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof YinSiXieYiDialogd && consent.isShowing());
        consent.findViewById(R.id.btn_tongyi).performClick();
        assertEquals("1", SPUtils.get(app, "yinsi", "first", ""));
        // Agreeing starts the module, so its exif info is available.
        assertNotNull(PeltavanModuleInit.getPeltavanModule().getExifInfo());
        assertEquals(CopyOfMainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void refusingConsentStoresNothingAndStillOpensTheHomeOnce() throws Exception {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the splash has faded in while the user reads
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_shiyong).performClick();
        Thread.sleep(2000); // the start-up tasks end together
        assertEquals(CopyOfMainActivity.class.getName(), next(splash).getComponent().getClassName());
        // next already drained the started intent, so null here proves the home was started only
        // once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusing leaves "first" unset, read here with "" as the default.
        assertEquals("", SPUtils.get(app, "yinsi", "first", ""));
    }

    @Test
    public void nextStartCleansUploadedImagesOlderThanTheChosenPeriod() throws Exception {
        startedBefore();
        // savewhich 0 is what tv_everyweek stores in the settings test; with it an 8-day-old image
        // in the third group is deleted with its file, while a 6-day-old one there and an
        // 8-day-old one in the first group are kept.
        SPUtils.put(app, "share_data", "savewhich", 0);
        // The home is built first so its first run seeds the groups that dirs indexes.
        Robolectric.buildActivity(CopyOfMainActivity.class).setup();
        List<PoolDir> dirs = new PoolDirDao(app).getListUser();
        PoolImageDao images = new PoolImageDao(app);
        // dirs.get(2) is 已上传 and dirs.get(0) is 照片流, by the order the first-run test asserts.
        PoolImage old = image(images, dirs.get(2), 8), recent = image(images, dirs.get(2), 6), kept = image(images, dirs.get(0), 8);
        next(Robolectric.buildActivity(SplashActivity2.class).setup().get());
        List<String> left = new ArrayList<>();
        for (PoolImage i : images.getAllImages()) left.add(i.getPicPath());
        // Order matters: the remaining paths must come back as recent, then kept.
        assertEquals(Arrays.asList(recent.getPicPath(), kept.getPicPath()), left);
        assertFalse(new File(old.getPicPath()).exists());
    }

    PoolImage image(PoolImageDao dao, PoolDir dir, int daysOld) throws Exception {
        File file = File.createTempFile("pic", ".jpg", app.getFilesDir());
        PoolImage image = new PoolImage();
        image.setPoolDir(dir);
        image.setPicPath(file.getPath());
        // The long literal keeps the product from overflowing int: 25 days would be 2,160,000,000
        // ms, above the int maximum of 2,147,483,647.
        image.setDate(new Date(System.currentTimeMillis() - daysOld * 86_400_000L));
        dao.add(image);
        return image;
    }

    @Test
    public void homeFirstRunSeedsTheGroupsAndTagsAndWalksTheGuide() throws Exception {
        // Only consent is stored, so the guide runs.
        SPUtils.put(app, "yinsi", "first", "1");
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        List<String> groups = new ArrayList<>();
        for (PoolDir dir : new PoolDirDao(app).getListUser()) groups.add(dir.getName());
        assertEquals(Arrays.asList("照片流", "我的收藏", "已上传"), groups);
        assertEquals(17, new ImageTagDao(app).getAllImageTag().size());
        // The five tips in the order shown; each click goes to the nearest clickable ancestor of
        // the tip's text.
        for (String tip : new String[]{"管理分组和采集影像", "采集影像", "认证和上传影像", "管理发票信息", "app设置"}) {
            View overlay = showing(home.getWindow().getDecorView(), tip);
            while (!overlay.isClickable()) overlay = (View) overlay.getParent();
            overlay.performClick();
        }
        assertEquals(false, SPUtils.get(app, "share_data", "showGuideMainActivity", true));
        // The phone-state permission is granted before the tile is tapped; the pool screen is
        // expected next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.findViewById(R.id.rl_imagepool).performClick();
        assertEquals(ImagePoolActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void newerForcedVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        startedBefore();
        // With updateType 2 the home must show an update dialog that cannot be cancelled, whose
        // positive button downloads the APK to external files and hands it on with the
        // package-archive MIME type.
        StartUp.updateType = 2;
        try {
            CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
            until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(update).isCancelable());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = next(home);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("stand-in APK 2.0", new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "peltavan/tims.apk").toPath())));
        } finally {
            StartUp.updateType = 0;
        }
    }

    @Test
    public void settingsDrawerStoresTheChoicesSwitchesTheSkinAndOpensTheTaxScreen() throws Exception {
        startedBefore();
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        // Three clicks, three stored values: tv_everyweek gives savewhich 0, tb_wifi onlywifi
        // true, tv_skin2 the skin constant plus a toast.
        home.findViewById(R.id.tv_everyweek).performClick();
        home.findViewById(R.id.tb_wifi).performClick();
        home.findViewById(R.id.tv_skin2).performClick();
        assertEquals(0, SPUtils.get(app, "share_data", "savewhich", 2));
        assertEquals(true, SPUtils.get(app, "share_data", "onlywifi", false));
        assertEquals(MyConstant.skin_shanghaijichang, SPUtils.get(app, "share_data", "saveWhichSkin", 1));
        assertEquals("已切换至活力红", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_setting_edit).performClick();
        assertEquals(TaxActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void grantedCameraPermissionOpensTheCaptureFromTheHome() throws Exception {
        startedBefore();
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        // The permission result is delivered directly with request code 1, so no dialog is
        // involved; the default -1 catches a missing FROMPAGER extra.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = next(home);
        assertEquals(CameraActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(CameraActivity.FROMMAINPAGER, capture.getIntExtra(CameraActivity.FROMPAGER, -1));
    }

    @Test
    public void tabHomeShowsTheGroupsAndTheSettingsTab() throws Exception {
        startedBefore();
        // The home is set up first so the groups exist for the tabs screen.
        Robolectric.buildActivity(CopyOfMainActivity.class).setup();
        MainChangeActivity tabs = Robolectric.buildActivity(MainChangeActivity.class).setup().get();
        tabs.findViewById(R.id.img_pool_fragment_layout).performClick();
        // The groups tab is ready once the text 我的收藏 is visible.
        until(() -> showing(tabs.getWindow().getDecorView(), "我的收藏") != null);
        tabs.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SettingFragment && f.isVisible()));
    }

    @Test
    public void groupsTabEditWithACustomGroupEntersEditMode() throws Exception {
        startedBefore();
        Robolectric.buildActivity(CopyOfMainActivity.class).setup();
        PoolDir custom = new PoolDir();
        custom.setName("合同");
        // A custom group is added so the groups tab has one to edit.
        new PoolDirDao(app).add(custom);
        View groups = groupsTab();
        groups.findViewById(R.id.ibtn_right).performClick();
        assertEquals(View.VISIBLE, groups.findViewById(R.id.tv_complete).getVisibility());
    }

    @Test
    public void groupAddedOnTheGroupsTabShowsInItsGrid() throws Exception {
        startedBefore();
        Robolectric.buildActivity(CopyOfMainActivity.class).setup();
        View groups = groupsTab();
        groups.findViewById(R.id.ibtn_left).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_input)).setText("报销单");
        add.findViewById(R.id.btn_dialog_right).performClick();
        // The new group's name must show inside the tab's view.
        until(() -> showing(groups, "报销单") != null);
    }

    /** The tabs screen opened on its groups tab: that tab's view. */
    static View groupsTab() throws Exception {
        MainChangeActivity tabs = Robolectric.buildActivity(MainChangeActivity.class).setup().get();
        tabs.findViewById(R.id.img_pool_fragment_layout).performClick();
        until(() -> showing(tabs.getWindow().getDecorView(), "我的收藏") != null);
        // get() throws NoSuchElementException when no group fragment exists.
        return tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImgPoolGroupFragment).findFirst().get().getView();
    }

    /** The topmost visible view showing the text. */
    static View showing(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Children are searched from last to first, since later children draw above earlier ones,
        // so the first match is the topmost; a non-group starts at -1 and skips the loop.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = showing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        // The text matches as a substring, and only a TextView itself can match.
        return v instanceof TextView && ((TextView) v).getText().toString().contains(text) ? v : null;
    }

    @Test
    public void threeButtonHomeSeedsTwoGroupsAndOpensThePool() throws Exception {
        // No startedBefore here; this home seeds only two groups.
        MainActivityT home = Robolectric.buildActivity(MainActivityT.class).setup().get();
        List<String> groups = new ArrayList<>();
        for (PoolDir dir : new PoolDirDao(app).getListUser()) groups.add(dir.getName());
        assertEquals(Arrays.asList("照片流", "已上传"), groups);
        home.findViewById(R.id.btn_imagePool).performClick();
        assertEquals(ImagePoolActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void hostAppOpensTheHome() throws Exception {
        // A bare Activity acts as the host app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TIMSSDK.openMainActivity(host);
        assertEquals(CopyOfMainActivity.class.getName(), next(host).getComponent().getClassName());
    }
}
