/*
 * Opens OcrInfoActivity with a QR picture as the tempimg extra. Focusing the code, number and date
 * inputs must then draw a red frame on the shown picture. The test waits, through
 * InvoiceFiles.await, for the private jniOcrRst field to be set before any focus is given.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.activity.InvoiceFiles.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OcrInfoActivityTest {

    /** The demo's fields; focusing the code, the number and the date frames what the engine read for each in red. */
    @Test
    public void focusFramesTheFieldInRed() throws Exception {
        OcrInfoActivity a = Robolectric.buildActivity(OcrInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OcrInfoActivity.class)
                .putExtra("tempimg", InvoiceFiles.qrPng(InvoiceFiles.QR))).setup().get();
        OcrInputView code = a.findViewById(R.id.oiv_code);
        // Right after setup, the code field shows the demo's value, before any recognition result
        // has been waited for.
        assertEquals("3700162130", code.getEditTextStr());
        // ReflectionHelpers reads the private field, as the screen gives no public sign that
        // recognition has finished.
        await(() -> ReflectionHelpers.getField(a, "jniOcrRst") != null);
        for (int field : new int[]{R.id.oiv_code, R.id.oiv_no, R.id.oiv_date}) { // the engine's regions 0, 1 and 2
            View input = a.findViewById(field).findViewById(R.id.et_input_ocr);
            // The listener is called directly with hasFocus true, so no real focus change is
            // needed.
            input.getOnFocusChangeListener().onFocusChange(input, true);
            Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_show_info)).getDrawable()).getBitmap();
            int red = 0;
            // Only the middle row of pixels is scanned, so a frame counts only if it crosses the
            // picture's vertical middle in pure Color.RED.
            for (int x = 0; x < shown.getWidth(); x++) if (shown.getPixel(x, shown.getHeight() / 2) == Color.RED) red++;
            assertEquals(true, red > 0);
        }
    }
}
