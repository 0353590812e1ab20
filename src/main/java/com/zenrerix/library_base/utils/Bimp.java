/*
 * Compresses a Bitmap to JPEG in memory and returns the bytes.
 */
package com.zenrerix.library_base.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Bimp {

    /**
     * 以 JPEG 压缩，quality 为压缩质量（如 30）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel; quality runs from 0 to 100.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return output.toByteArray();
    }
}
