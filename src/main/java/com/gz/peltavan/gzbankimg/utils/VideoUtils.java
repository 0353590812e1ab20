/*
 * Two file helpers: one resolves, and tries to create, a named folder under the app's external
 * files directory; the other deletes a file or a whole folder tree depth-first.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.content.Context;

import java.io.File;

public class VideoUtils {

    /**
     * 应用外部文件目录下的子目录（不存在时创建）
     */
    public static String getTrimmedVideoDir(Context context, String dirName) {
        File dir = new File(context.getExternalFilesDir(null), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are removed first because a folder must be empty before it can be deleted.
        file.delete();
    }
}
