/*
 * Lays a 100×50 bitmap into a 200×200 PhotoView and reads the x scale from the image matrix before
 * and after a double tap made of raw touch events at the view's centre.
 */
package com.peltavan.imagepool.view.zoom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture fits the view; a double tap zooms it to 1.75 times. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
    @Test
    public void doubleTapZoomsIn() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Fit scale is min(200/100, 200/50) = 2.
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        assertEquals(2f, scale(view), 0.001f);

        // Two down-up taps 150 ms apart, each 50 ms long, both inside Android's double-tap
        // timeout.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN);
        touch(view, t, t + 50, MotionEvent.ACTION_UP);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP);

        // 2 × 1.75 = 3.5.
        assertEquals(3.5f, scale(view), 0.001f);
    }

    /**
     * MSCALE_X equals the scale only because the matrix holds no rotation or skew.
     */
    private static float scale(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, long down, long time, int action) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 100, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
