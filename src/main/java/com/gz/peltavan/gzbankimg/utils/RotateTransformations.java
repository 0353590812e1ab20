/*
 * A Glide bitmap transformation that rotates each bitmap by a fixed angle given at construction.
 * It puts that angle into the disk cache key so results for different angles are cached apart; the
 * Context argument is not kept.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：按角度旋转图片
 */
public class RotateTransformations extends BitmapTransformation {
    private final float rotateRotationAngle;

    public RotateTransformations(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // Rotates the full source bitmap and ignores outWidth and outHeight. An angle that is not
        // a multiple of 90 yields a larger bounding bitmap.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, an angle of 90 adds "rotate90.0" to the key, so each angle gets distinct
        // cache entries.
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes(StandardCharsets.UTF_8));
    }
}
