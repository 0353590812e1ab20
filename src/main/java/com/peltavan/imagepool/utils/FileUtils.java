/*
 * Static helpers for the app's local files: creating directories, copying assets and files,
 * renaming, reading a whole file into bytes, and writing bytes, strings or bitmaps to a path. Most
 * methods catch IOException, log it through LogUtil and return a default value instead of
 * throwing. saveMyBitmap differs and lets the exception propagate. Byte writes go through
 * saveByteArray, which creates missing parent directories first, and both copy methods share one
 * chunked copy loop.
 */
package com.peltavan.imagepool.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /*创建目录*/
    public static void checkDirFile(String dir) {
        File file = new File(dir);
        // mkdirs runs only when the path is missing; an existing regular file of that name is left
        // alone, and a failed mkdirs is not reported.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Creates only the directory at the given path, not a file.
     */
    public static void createFile(String dir) {
        checkDirFile(dir);
    }

    public static boolean checkFile(String path) {
        // False for null and for directories; true only for an existing regular file.
        return path != null && new File(path).isFile();
    }

    /*复制 assets 文件到本地目录*/
    public static void copyAssetsFileToLocal(Context context, String name, String dstDir, String assetPath) {
        // The target directory is created first so that dstDir/name can be opened; an existing
        // file with that name is overwritten.
        checkDirFile(dstDir);
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(dstDir, name))) {
            copy(in, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "copyAssetsFileToLocal: " + e);
        }
    }

    public static boolean copyFile(String src, String dst) {
        // Overwrites dst; any read or write error is logged and gives false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "copyFile: " + e);
            return false;
        }
    }

    public static void deleteFileByPath(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /*文件改名为 newName（保留目录和扩展名），失败返回空串*/
    public static String fixFileName(String path, String newName) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Keeps the extension from the last dot; a dot at index 0, as in .nomedia, counts as no
        // extension. E.g. /a/b/img.jpg with newName x becomes /a/b/x.jpg.
        File dst = new File(file.getParentFile(), newName + (dot > 0 ? name.substring(dot) : ""));
        // Failure is signalled by an empty string, not null, so callers must test for emptiness.
        return file.renameTo(dst) ? dst.getAbsolutePath() : "";
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static byte[] getByteArrayByPath(String path) {
        File file = new File(path);
        // The array is sized from the file length, so a missing file gives an empty array; if a
        // read fails, the unread tail stays zero and the array is still returned.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading at the
            // advanced offset until the array is full or the stream ends.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getByteArrayByPath: " + e);
        }
        return data;
    }

    /*资源文件的 android.resource:// 地址*/
    public static String getDrawablePath(Context context, String name, String type) {
        return "android.resource://" + context.getPackageName() + "/" + type + "/" + name;
    }

    /*上传前图片副本的路径*/
    public static String getUploadImagePath(PoolImage poolImage, String rootPath) {
        // Upload copies live in the uploadimage folder under rootPath with the image's name;
        // HttpUtils.upLoadFileByHttp sends the file at this path.
        return rootPath + "/uploadimage/" + poolImage.getName();
    }

    public static void saveByteArray(byte[] data, String path) {
        // getAbsoluteFile gives a bare file name a real parent, so that directory can be created
        // before writing.
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveByteArray: " + e);
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        // The encoding is whatever Bimp.Bitmap2Bytes produces; write errors are only logged.
        saveByteArray(Bimp.Bitmap2Bytes(bitmap), path);
    }

    public static void saveMyBitmap(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            // Always JPEG at quality 100; unlike saveBitmap, IOExceptions reach the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static void saveStrToPath(String str, String path) {
        saveByteArray(str.getBytes(StandardCharsets.UTF_8), path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read signals the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
