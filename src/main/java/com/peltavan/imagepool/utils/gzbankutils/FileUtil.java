/*
 * Forwards byte and string reads and writes to FileUtils and Base64-encodes media bytes; the
 * DEFAULT flag inserts line breaks every 76 characters and adds a trailing newline.
 */
package com.peltavan.imagepool.utils.gzbankutils;

import android.util.Base64;

import com.peltavan.imagepool.utils.FileUtils;

import java.io.File;

/**
 * 媒体文件读写
 */
public class FileUtil {

    public static byte[] getByteArrayByPath(String path) {
        return FileUtils.getByteArrayByPath(path);
    }

    public static void saveByteArray(byte[] data, String path) {
        FileUtils.saveByteArray(data, path);
    }

    public static String mediaToBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static void writeStringToFile(String str, File file) {
        FileUtils.saveStrToPath(str, file.getPath());
    }
}
