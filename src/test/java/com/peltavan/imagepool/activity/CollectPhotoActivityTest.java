/*
 * Checks CollectPhotoActivity opened on the first group from Pool.dirs() with ispool set. The
 * first test adds two images and gives the second machine, latitude and location values. It then
 * opens at SHOWPICINDEX 2 and, on one activity, favourites, shows EXIF, swipes back and edits. The
 * second test opens a group that has no images.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The viewer opened from a group: swipe, favourite, EXIF, edit. */
@RunWith(RobolectricTestRunner.class)
public class CollectPhotoActivityTest {
    @Test
    public void swipesStoresShowsExifAndEdits() throws Exception {
        List<PoolDir> dirs = Pool.dirs();
        // Images keep the order they are added in, so "甲" is first and "乙" second.
        Pool.image(dirs.get(0), "甲", 1, 210, 297);
        PoolImage second = Pool.image(dirs.get(0), "乙", 1, 210, 297);
        second.setImageMachine("Pixel");
        second.setImageLatitude("39.9");
        second.setImageLocation("北京");
        new PoolImageDao(Pool.context()).updateImage(second);
        // SHOWPICINDEX 2 opens on the second image, so this index counts from one.
        Activity activity = Robolectric.buildActivity(CollectPhotoActivity.class, new Intent()
                .putExtra(CollectPhotoActivity.DIRSHOWPIC, 0)
                .putExtra(CollectPhotoActivity.SHOWPICINDEX, 2)
                .putExtra("ispool", true)).setup().get();
        // Pool.idle(0) runs pending work, so the title shows the starting page.
        Pool.idle(0);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("乙", title.getText().toString());

        activity.findViewById(R.id.btn_store).performClick();
        // The stored flag is read back through a new DAO, so the click must have written it
        // already.
        assertTrue(new PoolImageDao(Pool.context()).get(second.getId()).isStored());

        activity.findViewById(R.id.btn_exif).performClick();
        Dialog exif = ShadowDialog.getLatestDialog();
        assertTrue(exif.isShowing());
        // The dialog joins latitude, location and machine with single spaces, in that order.
        assertTrue(Pool.texts(exif.getWindow().getDecorView()).contains("39.9 北京 Pixel"));

        ((ViewPager) activity.findViewById(R.id.vp_photo)).setCurrentItem(0);
        // The pager counts from zero, so item 0 is the first image.
        assertEquals("甲", title.getText().toString());
        activity.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the first image's id under "imageid_tag", and -1 would mean it
        // is missing.
        assertEquals(new PoolImageDao(Pool.context()).getAllImages().get(0).getId(), edit.getIntExtra("imageid_tag", -1));
    }

    @Test
    public void aGroupWithoutImagesClosesTheViewer() throws Exception {
        Pool.dirs();
        // With no images, SHOWPICINDEX 1 has nothing to show, and the activity answers with the
        // toast.
        Activity activity = Robolectric.buildActivity(CollectPhotoActivity.class, new Intent()
                .putExtra(CollectPhotoActivity.DIRSHOWPIC, 0)
                .putExtra(CollectPhotoActivity.SHOWPICINDEX, 1)
                .putExtra("ispool", true)).create().get();
        // A screen that finishes in onCreate is neither started nor resumed.
        assertTrue(activity.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
