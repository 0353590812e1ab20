/*
 * Decodes a local image file into a bitmap; a null path or a failed decode gives null.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /*读取本地图片，失败返回 null*/
    public static Bitmap openImage(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
