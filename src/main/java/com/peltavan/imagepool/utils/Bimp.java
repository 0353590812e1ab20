/*
 * Static bitmap helpers for rotating, scaling, decoding and JPEG-encoding images taken from
 * memory, files or HTTP. bmpToByteArray is the single JPEG encoder: Bitmap2Bytes calls it at
 * quality 100, bitmapToBase64 at 80 and compressBitmap at falling qualities, and convertToJpg goes
 * through Bitmap2Bytes.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class Bimp {

    /*旋转图片*/
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With a matrix, createBitmap returns a new bitmap sized to the rotated bounds, so a 90 or
        // 270 degree turn swaps width and height; filter set to true smooths angles that are not
        // right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int angle) {
        return rotaingImageView(angle, bitmap);
    }

    /*bitmap转jpg字节*/
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return bmpToByteArray(bitmap, 100);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static Bitmap byteArrayToBmp(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /*bitmap转成base64*/
    public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes at JPEG quality 80, not 100, and Base64.DEFAULT wraps the output with line
        // breaks.
        return bitmap == null ? null : Base64.encodeToString(bmpToByteArray(bitmap, 80), Base64.DEFAULT);
    }

    /*按目标宽高计算采样率*/
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // options must already carry outWidth and outHeight, as filled by a bounds-only decode.
        // Example: a 4000x3000 image with a 1000x1000 target gives ratios 4 and 3; the smaller, 3,
        // keeps roughly 1333x1000.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int heightRatio = Math.round((float) options.outHeight / reqHeight);
            int widthRatio = Math.round((float) options.outWidth / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    public static Bitmap getImageFromPath(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /*下载网络图片*/
    public static Bitmap getHttpBitmap(String url, Context context) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // The stream closes before disconnect runs, and any network or decode exception is
            // logged and turned into null; on the main thread Android throws
            // NetworkOnMainThreadException, which also ends up as null.
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e("Bimp", "getHttpBitmap: " + e);
            return null;
        }
    }

    /*图片的 MIME 类型，如 image/jpeg*/
    public static String getPictureType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels; outMimeType is null
        // when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    /*转成jpg文件*/
    public static void convertToJpg(String src, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap != null) {
            FileUtils.saveByteArray(Bitmap2Bytes(bitmap), dst);
        }
    }

    /*压缩到 maxKB 以内并写入 dst*/
    public static boolean compressBitmap(String src, int maxKB, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        int quality = 100;
        byte[] data = bmpToByteArray(bitmap, quality);
        // Quality falls by 10 per pass while the size in whole kilobytes exceeds maxKB, stopping
        // at 10 even if the data is still too large. Integer division lets up to 1023 extra bytes
        // pass. Example: 900 KB at quality 100 and 400 KB at 90 with maxKB 500 stops after one
        // step.
        while (data.length / 1024 > maxKB && quality > 10) {
            quality -= 10;
            data = bmpToByteArray(bitmap, quality);
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*按比例缩小*/
    public static Bitmap zoomBitmap(Bitmap bitmap, int rate) {
        // Integer division: rate 3 on a 100x50 bitmap gives 33x16; rate 0 throws
        // ArithmeticException.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate, true);
    }
}
