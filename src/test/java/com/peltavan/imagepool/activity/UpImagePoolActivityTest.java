/*
 * Opens the image-pool picker in three ways and checks where the picked image goes. The "form"
 * extra 401 makes the picker return 401 with path and name lists. The key2/key3 extras make it
 * start the named activity with a fixed result path. FROMPAGER_TAG set to FROM_UP sends it back to
 * UpPicActivity with CLEAR_TOP. Every test picks through pickFirstImage, which opens the first
 * group and checks its first image.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpImagePoolActivityTest {
    /**
     * The group from Up.dirs that each test's images are stored in.
     */
    PoolDir dir;
    /**
     * The intent the picker started for the group. It is kept so that receiveResult can pair the
     * photos screen's result with it.
     */
    Intent opened;

    @Before
    public void setUp() {
        dir = Up.dirs();
        // The flag is held on the module object from getPeltavanModule, not on a screen, so it is
        // set before every test.
        PeltavanModuleInit.getPeltavanModule().setSecondApp(false);
    }

    /** Opens the first group from the picker and checks its first image, as the user does. */
    Activity pickFirstImage(Activity pool) {
        ((GridView) pool.findViewById(R.id.lv_imagepool_dir)).performItemClick(null, 0, 0);
        // Robolectric does not launch the started screen, so the photos screen is built from the
        // recorded intent.
        opened = shadowOf(pool).getNextStartedActivity();
        Activity photos = Robolectric.buildActivity(UpDirPhotoActivity.class, opened).setup().get();
        // The grid is filled on the main looper, so it must run before getChildAt(0) can find a
        // child.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = photos.findViewById(R.id.gv_dirPhoto);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_photo_select)).setChecked(true);
        // btn_right confirms the checked image. The callers read the result or the next started
        // intent from the returned screen.
        photos.findViewById(R.id.btn_right).performClick();
        return photos;
    }

    @Test
    public void callerGetsThePickedImages() throws Exception {
        PoolImage a = Up.image(dir, "a.jpg", false);
        Up.image(dir, "b.jpg", false);
        Activity pool = Robolectric.buildActivity(UpImagePoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpImagePoolActivity.class).putExtra("form", 401)).setup().get();
        Activity photos = pickFirstImage(pool);
        // Feeds the photos screen's result back to the picker as the system would. Without it, the
        // picker never sets its own result.
        shadowOf(pool).receiveResult(opened,
                shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // The result code echoes the "form" extra, 401.
        assertEquals(401, shadowOf(pool).getResultCode());
        // Only a was checked (child 0), so b must not appear in either list.
        assertEquals(List.of(a.getPicPath()), shadowOf(pool).getResultIntent().getSerializableExtra("urllist"));
        assertEquals(List.of("a.jpg"), shadowOf(pool).getResultIntent().getSerializableExtra("namelist"));
    }

    @Test
    public void secondAppGetsThePickedImage() throws Exception {
        Up.image(dir, "a.jpg", false);
        Activity pool = Robolectric.buildActivity(UpImagePoolActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpImagePoolActivity.class)
                .putExtra("key2", "com.example.caller").putExtra("key3", "com.example.caller.ResultActivity")).setup().get();
        Intent handed = shadowOf(pickFirstImage(pool)).getNextStartedActivity();
        assertEquals("com.example.caller.ResultActivity", handed.getComponent().getClassName());
        // The caller gets this fixed path string, not the stored file's path.
        assertEquals("/mnt/sdcard/resultpic1.jpg", handed.getStringExtra("peltavanResult"));
    }

    @Test
    public void pickedImagesGoBackToTheOpenUploadList() throws Exception {
        Up.image(dir, "a.jpg", false);
        Activity pool = Robolectric.buildActivity(UpImagePoolActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpImagePoolActivity.class)
                .putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROM_UP)).setup().get();
        Intent back = shadowOf(pickFirstImage(pool)).getNextStartedActivity();
        assertEquals(UpPicActivity.class.getName(), back.getComponent().getClassName());
        // A bit test, because other flags may be set alongside CLEAR_TOP.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
