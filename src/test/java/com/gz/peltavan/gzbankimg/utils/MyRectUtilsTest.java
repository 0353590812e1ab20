/*
 * With the static container size zeroed, the A4 guide frame must be centred across the screen
 * width.
 */
package com.gz.peltavan.gzbankimg.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.RectF;

import com.peltavan.imagepool.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRectUtilsTest {

    /** Before a camera screen has measured its preview, the guide frame is centred on the screen. */
    @Test
    public void guideIsCentredOnTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Both statics are set here so the result does not depend on earlier tests.
        MyRectUtils.containerWidth = 0;
        MyRectUtils.containerHeight = 0;
        RectF guide = MyRectUtils.getguideRect(context, 0, 0, MyRectUtils.MODELA4);
        // Centred means left + right equals the width, within 1 px: a 1080-wide screen and an
        // 800-wide frame give 140 + 940 = 1080.
        assertEquals(ScreenUtils.getScreenWidth(context), guide.left + guide.right, 1);
    }
}
