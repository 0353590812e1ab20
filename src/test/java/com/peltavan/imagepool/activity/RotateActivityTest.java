/*
 * Checks what RotateActivity saves for an image it opens by id. In the first test a light-blue
 * 600×800 JPEG is stored as mode 3. The test waits for a grey preview, rotates it and saves, then
 * checks the mode, the swapped size and the grey pixels. In the second test a custom tag is
 * created and picked, then deleted before saving, and the test checks that the stored image has no
 * tag. grey samples the centre pixel of an ImageView's bitmap.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.Shots.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RotateActivityTest {

    /**
     * Returns false while no bitmap is shown, so until keeps polling. The stored colour (200, 220,
     * 255) has a red-blue gap of 55 and only counts as grey once the mode is applied.
     */
    static boolean grey(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(px) - Color.blue(px)) < 8;
    }

    @Test
    public void editedImageKeepsItsModeAndFullSize() throws Exception {
        Shots.signedInWithAGroup();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ori_1.jpg");
        int[] px = new int[600 * 800];
        java.util.Arrays.fill(px, Color.rgb(200, 220, 255));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(px, 600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PoolImageDao dao = new PoolImageDao(RuntimeEnvironment.getApplication());
        PoolImage stored = new PoolImage();
        stored.setPicPath(file.getPath());
        stored.setPicType(CameraActivity.MODEL_A4);
        stored.setImgType(3);
        // Uses the first group from the signed-in user; the id read afterwards opens the editor.
        stored.setPoolDir(new PoolDirDao(RuntimeEnvironment.getApplication()).getListUser().get(0));
        dao.add(stored);

        RotateActivity edit = Robolectric.buildActivity(RotateActivity.class,
                new Intent().putExtra(RotateActivity.IMAGEID_TAG, stored.getId())).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_hide4).getVisibility());
        // The preview turns grey once the stored mode 3 is applied to the blue picture.
        until(() -> grey(edit.findViewById(R.id.iv_rotate)));
        // Rotates a quarter turn, so the saved 600×800 image comes back 800×600.
        edit.findViewById(R.id.btn_right).performClick();
        edit.findViewById(R.id.btn_rotate_save).performClick();
        until(edit::isFinishing);

        PoolImage saved = dao.get(stored.getId());
        assertEquals(3, saved.getImgType());
        Bitmap b = BitmapFactory.decodeFile(saved.getPicPath());
        assertEquals(800, b.getWidth());
        assertEquals(600, b.getHeight());
        // (400, 300) is the centre of the rotated image.
        int c = b.getPixel(400, 300);
        assertTrue(Math.abs(Color.red(c) - Color.blue(c)) < 8);
    }

    @Test
    public void pickedTagDeletedBeforeSavingLeavesTheImageUntagged() throws Exception {
        // Seeds groups and the image through Pool rather than a sign-in.
        PoolImage stored = Pool.image(Pool.dirs().get(0), "t", CameraActivity.MODEL_A4, 600, 800);
        RotateActivity edit = Robolectric.buildActivity(RotateActivity.class,
                new Intent().putExtra(RotateActivity.IMAGEID_TAG, stored.getId())).setup().get();
        edit.findViewById(R.id.btn_edit_tag).performClick();
        GridView custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_custom_tag);
        custom.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("发票");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        custom.performItemClick(null, 0, 0);
        until(() -> "发票".contentEquals(((TextView) edit.findViewById(R.id.tv_edit_tag)).getText()));
        // A long press on the picked tag asks for deletion, and the dialog's right button confirms
        // it.
        custom.getOnItemLongClickListener().onItemLongClick(custom, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        edit.findViewById(R.id.btn_rotate_save).performClick();
        until(edit::isFinishing);
        // Deleting the tag after picking it leaves the saved image with no tag.
        assertNull(new PoolImageDao(edit).get(stored.getId()).getImageTag());
    }
}
