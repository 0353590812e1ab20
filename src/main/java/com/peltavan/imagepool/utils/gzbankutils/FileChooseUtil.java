/*
 * Turns a Uri received from another app into a path that can be opened as a file. A file Uri gives
 * its path directly. Other Uris first try the media _data column, and when that gives nothing,
 * uriToFileApiQ copies the content into the app cache directory under its display name. A null
 * result means the copy failed.
 */
package com.peltavan.imagepool.utils.gzbankutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.peltavan.imagepool.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把外部传入的 Uri 转成本地文件路径
 */
public class FileChooseUtil {
    private final Context context;

    private FileChooseUtil(Context context) {
        this.context = context;
    }

    public static FileChooseUtil getInstance(Context context) {
        // Every call makes a new instance that holds the application context.
        return new FileChooseUtil(context.getApplicationContext());
    }

    /*file:// 直接取路径，content:// 先查 _data 列，查不到再复制到缓存目录*/
    public String getChooseFileResultPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Many providers lack the _data column or return null in it; both cases fall through
            // to copying.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.e("FileChooseUtil", "query _data: " + e);
        }
        return uriToFileApiQ(context, uri);
    }

    /*Android Q 起无法直接访问路径：复制到应用缓存目录（保留原文件名）*/
    public static String uriToFileApiQ(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                if (name != null) {
                    // Reduces the display name to its last path segment so that the copy lands
                    // directly in the cache directory; empty, "." and ".." names are dropped.
                    name = new File(name).getName();
                    if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                        name = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("FileChooseUtil", "query name: " + e);
        }
        // Without a usable name the copy is named after the current time in milliseconds; an
        // existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name != null ? name : String.valueOf(System.currentTimeMillis()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Returns the copy's absolute path; any error while opening, reading or writing is
            // logged and gives null.
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("FileChooseUtil", "copy " + uri + ": " + e);
            return null;
        }
    }
}
