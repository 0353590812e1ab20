/*
 * Tests how CameraActivity hands a MODEL_A4 shot on, using the Shots helpers. The first test
 * checks the intent that leads to ProcessPicActivity and the sizes MyRectUtils records. The second
 * follows the picture through ProcessPicActivity back to the caller named by key2 and key3. The
 * third builds the camera with tianjia set and pauses it while ProcessPicActivity saves. It then
 * resumes the camera so btn_left can return the saved paths. Tests that press btn_done call
 * Shots.signedInWithAGroup first.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.Shots.shot;
import static com.peltavan.imagepool.activity.Shots.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.utils.MyRectUtils;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void shotGoesToProcessingWithTheCallersPageAndGroup() {
        // shot returns the intent the camera starts after shooting. FROMPAGER and CURRENTDIRINDEX
        // reappear in it as "frompage" and "dir".
        Intent next = shot(CameraActivity.MODEL_A4, new Intent()
                .putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMDIRPHOTOPAGER).putExtra(CameraActivity.CURRENTDIRINDEX, 1));
        assertEquals(ProcessPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CameraActivity.FROMDIRPHOTOPAGER, next.getIntExtra("frompage", 0));
        assertEquals(1, next.getIntExtra("dir", 0));
        // Decoding with inJustDecodeBounds reads only the JPEG's size, without building a bitmap.
        byte[] jpeg = PeltavanModuleInit.getPeltavanModule().getOriginalData();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // The sides are crossed: the decoded height must equal picWidth and the decoded width
        // picHeight.
        assertEquals(size.outHeight, MyRectUtils.picWidth);
        assertEquals(size.outWidth, MyRectUtils.picHeight);
        assertTrue(MyRectUtils.containerWidth > 0 && MyRectUtils.containerHeight > 0);
    }

    @Test
    public void callingAppGetsThePictureBack() throws Exception {
        Shots.signedInWithAGroup();
        Intent next = shot(CameraActivity.MODEL_A4, new Intent().putExtra("key2", "com.example.caller").putExtra("key3", "com.example.caller.ResultActivity"));
        ProcessPicActivity pic = Robolectric.buildActivity(ProcessPicActivity.class, next).setup().get();
        // btn_done is not enabled right after setup(), so until polls for it.
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        pic.findViewById(R.id.btn_done).performClick();
        until(pic::isFinishing);
        // The activity started on finishing is the caller's component from key2 and key3. It
        // carries the fixed result path and a JSON string.
        Intent back = shadowOf(pic).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.caller", "com.example.caller.ResultActivity"), back.getComponent());
        assertEquals("/mnt/sdcard/resultpic.jpg", back.getStringExtra("peltavanResult"));
        assertNotNull(back.getStringExtra("peltavanJson"));
    }

    @Test
    public void addModeReturnsTheSavedPicturesToTheBill() throws Exception {
        Shots.signedInWithAGroup();
        // currentModel is static, so it is set before the build and stays set for later tests in
        // the process.
        CameraActivity.currentModel = CameraActivity.MODEL_A4;
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("tianjia", true)).setup();
        camera.get().findViewById(R.id.btn_shoot).performClick();
        // Idling the main looper runs the shot's posted work so that a next started activity
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is paused while ProcessPicActivity is in front and resumed after it finishes,
        // as when one screen covers another.
        camera.pause();
        ProcessPicActivity pic = Robolectric.buildActivity(ProcessPicActivity.class, shadowOf(camera.get()).getNextStartedActivity()).setup().get();
        until(() -> pic.findViewById(R.id.btn_done).isEnabled());
        pic.findViewById(R.id.btn_done).performClick();
        until(pic::isFinishing);
        camera.resume();
        // btn_left ends with the TIANJIA code and a "picpath" list. One shot must yield exactly
        // one path, and that path must be an existing file.
        camera.get().findViewById(R.id.btn_left).performClick();
        assertEquals(ConstantRequestResult.TIANJIA, shadowOf(camera.get()).getResultCode());
        ArrayList<String> paths = shadowOf(camera.get()).getResultIntent().getStringArrayListExtra("picpath");
        assertEquals(1, paths.size());
        assertTrue(new java.io.File(paths.get(0)).isFile());
    }
}
