package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.peltavan.imagepool.bean.ParseJniBean;
import com.peltavan.imgprocess.ImgProJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's answers as ParseJniUtil reads them; requests as MyGetJsonUtils writes them. */
@RunWith(RobolectricTestRunner.class)
public class ImgProJniResultTest {

    /** 40x20: left half red, right half blue. */
    private static byte[] picture() {
        int[] p = new int[40 * 20];
        for (int i = 0; i < p.length; i++) p[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        return MyProcessResultUtils.Bitmap2Bytes(Bitmap.createBitmap(p, 40, 20, Bitmap.Config.ARGB_8888));
    }

    private static boolean red(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static ParseJniBean call(byte[] data, int operType, String operInfoJson) throws Exception {
        String input = "{\"dataList\":[{\"dataIndex\":\"0\",\"dataFormat\":\"0\",\"dataDateLen\":\"" + data.length + "\"}],\"dataNum\":\"1\"}";
        return ParseJniUtil.parseJniResult(new ImgProJni().TC_PhotoIO_Oper(data, input, "{\"operType\":\"" + operType + "\"}", operInfoJson));
    }

    @Test
    public void rotateTurnsThePictureClockwise() throws Exception {
        ParseJniBean rst = call(picture(), 4, "{\"rotateType\":\"0\",\"rotateAngle\":\"90\"}");
        assertEquals(0, rst.getErrorCode());
        Bitmap out = BitmapFactory.decodeByteArray(rst.getDataRst(), 0, rst.getDataRst().length);
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
        assertTrue(red(out.getPixel(10, 5)));  // the left half is on top now
        assertFalse(red(out.getPixel(10, 35)));
    }

    @Test
    public void calibrationCutsTheCornersBox() throws Exception {
        // JniOperInfo(RectF(15, 5, 35, 15), docType 1, 200, 0, 0, path)
        ParseJniBean rst = call(picture(), 0, "{\"top_left_x\":\"15.0\",\"top_left_y\":\"5.0\",\"bottom_left_x\":\"15.0\","
                + "\"bottom_left_y\":\"15.0\",\"top_right_x\":\"35.0\",\"top_right_y\":\"5.0\",\"bottom_right_x\":\"35.0\","
                + "\"bottom_right_y\":\"15.0\",\"docType\":\"1\",\"stdDpi\":\"200\",\"return_type\":\"0\",\"jpg_quality\":\"0\"}");
        assertEquals(0, rst.getErrorCode());
        Bitmap out = BitmapFactory.decodeByteArray(rst.getDataRst(), 0, rst.getDataRst().length);
        assertEquals(20, out.getWidth());
        assertEquals(10, out.getHeight());
        assertTrue(red(out.getPixel(1, 5)));
        assertFalse(red(out.getPixel(18, 5)));
    }

    @Test
    public void unknownOperationAnswersAnErrorCode() throws Exception {
        ParseJniBean rst = call(picture(), 99, "{}");
        assertNotEquals(0, rst.getErrorCode());
        assertNull(rst.getDataRst());
    }
}
