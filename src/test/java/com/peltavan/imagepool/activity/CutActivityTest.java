/*
 * Follows a shot taken in original mode through CutActivity. The camera must hand the shot to the
 * crop screen, and pressing done must open ProcessPicActivity in upload mode. The cropped bytes
 * left in the shared module must then decode to 600 by 400 pixels.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.Shots.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest {

    @Test
    public void originalModeShotIsCroppedToTheCornersThenProcessed() {
        // The FROMUPPAGER origin passed here is what later reappears as the frompage extra and the
        // isUpModel flag on the next screen.
        Intent cut = shot(CameraActivity.MODEL_ORI, new Intent().putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMUPPAGER));
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        CutActivity screen = Robolectric.buildActivity(CutActivity.class, cut).setup().get();
        screen.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CameraActivity.FROMUPPAGER, next.getIntExtra("frompage", 0));
        assertTrue(next.getBooleanExtra("isUpModel", false));
        // The crop result is read from the shared module, not from the intent, because it is
        // stored there.
        byte[] cropped = PeltavanModuleInit.getPeltavanModule().getOriginalData();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so width and height come from the encoded header without
        // allocating the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(cropped, 0, cropped.length, size);
        assertEquals(600, size.outWidth);
        assertEquals(400, size.outHeight);
    }
}
