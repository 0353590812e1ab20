/*
 * Drives DirPhotoActivity, the grid of one group's images, over a database seeded through Pool.
 * The tests cover selecting in edit mode, moving images to another group through a picker dialog,
 * and deleting with a warning when a favourite is among them. They also cover opening the camera
 * for the group, with permission already granted or granted after the dialog. A second test checks
 * that deleting an image also removes the OCR line rows linked to it. Pool.idle follows each
 * action, so the screen's queued work finishes before the grid or the database is checked.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** A group's thumbnails; select, move to another group, delete (warning on favourites), add by camera. */
@RunWith(RobolectricTestRunner.class)
public class DirPhotoActivityTest {
    @Test
    public void movesDeletesAndAddsByCamera() throws Exception {
        // Group index 3 is the custom group, after the three fixed groups, as the move assertion
        // below relies on.
        List<PoolDir> dirs = Pool.dirs("合同");
        Pool.image(dirs.get(0), "甲", 1, 210, 297);
        PoolImage stored = Pool.image(dirs.get(0), "乙", 1, 210, 297);
        // Only the second image is marked stored and written back, which is why the delete dialog
        // later warns about exactly one favourite.
        stored.setStored(true);
        new PoolImageDao(Pool.context()).updateImage(stored);
        // Position 0 picks the first group, whose title is asserted below.
        Activity activity = Robolectric.buildActivity(DirPhotoActivity.class,
                new Intent().putExtra("position", 0).putExtra("tianjia", false)).setup().get();
        // 900 ms gives the grid time to fill before it is counted.
        Pool.idle(900);
        GridView grid = activity.findViewById(R.id.gv_dirPhoto);
        assertEquals("照片流", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, grid.getCount());

        // The first grid child is image 甲, so that is the one moved.
        select(activity, grid, 0);
        activity.findViewById(R.id.btn_changeGroup).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Pool.idle(0);
        // The touch lands 5 px above the picker's bottom edge and 10 px from its left, which moves
        // the selection one entry down.
        tapBelowCentre(picker.findViewById(R.id.picker_select));  // 照片流 → 合同
        picker.findViewById(R.id.btn_dialog_right).performClick();
        Pool.idle(0);
        // Only 甲 should now be in the custom group, and this grid drops to the one remaining
        // image.
        assertEquals(List.of("甲"), titles(PoolImageDao.getDirImageList(dirs.get(3))));
        assertEquals(1, grid.getCount());

        // The remaining image is the stored one, so the confirmation text counts exactly one
        // favourite.
        select(activity, grid, 0);
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("有1张照片为收藏照片，是否确认删除？",
                ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_right).performClick();
        Pool.idle(300);
        assertEquals(0, PoolImageDao.getDirImageList(dirs.get(0)).size());
        // Deletion removes the file at the picture path as well as the database row.
        assertFalse(new File(stored.getPicPath()).exists());
        assertEquals(0, grid.getCount());

        // With the permission granted beforehand, the add button goes straight to the camera and
        // shows no dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.fab_addpic).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(CameraActivity.FROMDIRPHOTOPAGER, camera.getIntExtra(CameraActivity.FROMPAGER, -1));
        // The extras carry the origin page and the group index, which is 0 here, matching the
        // position the screen was opened with.
        assertEquals(0, camera.getIntExtra(CameraActivity.CURRENTDIRINDEX, -1));
    }

    @Test
    public void deletingAnImageDeletesAllItsOcrLines() throws Exception {
        List<PoolDir> dirs = Pool.dirs();
        PoolImage image = Pool.image(dirs.get(0), "甲", 1, 210, 297);
        LinesBeanDao linesDao = new LinesBeanDao(Pool.context());
        // Two lines are linked to the image, so the check proves that every line goes, not just
        // one.
        for (String content : new String[]{"发票代码", "发票号码"}) {
            LinesBean line = new LinesBean();
            line.setContent(content);
            line.setPoolImage(image);
            linesDao.add(line);
        }
        Activity activity = Robolectric.buildActivity(DirPhotoActivity.class, new Intent().putExtra("position", 0)).setup().get();
        Pool.idle(900);
        select(activity, activity.findViewById(R.id.gv_dirPhoto), 0);
        activity.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Pool.idle(300);
        assertEquals(0, LinesBeanDao.queryLineListByImage(image).size());
    }

    @Test
    public void cameraGrantedFromTheDialogAddsToThisGroup() throws Exception {
        Pool.dirs("合同");
        // Position 3 is the custom group seeded above.
        DirPhotoActivity activity = Robolectric.buildActivity(DirPhotoActivity.class, new Intent().putExtra("position", 3)).setup().get();
        Pool.idle(900);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, the add button shows an AlertDialog, and its positive button is
        // pressed next.
        activity.findViewById(R.id.fab_addpic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer a permission request by itself, so the grant is set on the
        // shadow and onRequestPermissionsResult is called by hand with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(CameraActivity.FROMDIRPHOTOPAGER, camera.getIntExtra(CameraActivity.FROMPAGER, -1));
        assertEquals(3, camera.getIntExtra(CameraActivity.CURRENTDIRINDEX, -1));
    }

    /**
     * Turns on selection mode with ibtn_right, then checks the box of the child at that position.
     * The position counts laid-out children, not adapter items.
     */
    private static void select(Activity activity, GridView grid, int position) throws InterruptedException {
        activity.findViewById(R.id.ibtn_right).performClick();
        // Idling lets the rows rebuilt for selection mode be laid out before a child is looked up.
        Pool.idle(0);
        ((CompoundButton) grid.getChildAt(position).findViewById(R.id.cb_photo_select)).setChecked(true);
    }

    static void tapBelowCentre(View picker) {
        // A down and an up at the same time and point make a tap, 5 px above the view's bottom and
        // 10 px from its left.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, picker.getHeight() - 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, picker.getHeight() - 5, 0));
    }

    /**
     * Keeps the order of the images, so the assertion compares titles in query order.
     */
    static List<String> titles(List<PoolImage> images) {
        List<String> titles = new java.util.ArrayList<>();
        for (PoolImage image : images) {
            titles.add(image.getImageTitle());
        }
        return titles;
    }
}
