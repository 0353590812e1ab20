/*
 * Hands files to other apps through the system share chooser, and rotates image files. Every share
 * path turns a File into a content URI through FileProvider under one fixed authority, grants the
 * receiver read and write access, and starts a chooser. The overload without a type derives the
 * MIME type from the file extension. Rotation decodes the file from disk and draws it through a
 * rotation matrix into a new bitmap.
 */
package com.peltavan.imagepool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {

    public static void originalShareImage(Activity activity, ArrayList<PoolImage> data) {
        Long tsLong = System.currentTimeMillis();
        Intent intent = new Intent();
        ArrayList<Uri> files = new ArrayList<Uri>();
        // Builds one content URI per image in list order; an empty list still opens the chooser,
        // just with no streams.
        for (int j = 0; j < data.size(); j++) {
            PoolImage poolImage = data.get(j);
            File imageFile = new File(poolImage.getPicPath());
            Uri uri = getContentUri(activity, imageFile, j);
            files.add(uri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // SEND_MULTIPLE is the action that carries a list of streams; the wildcard type covers
        // images of any format.
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, files);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 返回文件的 Uri
     *
     * @param context   context
     * @param imageFile imageFile
     * @param j         j
     * @return Uri
     */
    private static Uri getContentUri(Context context, File imageFile, int j) {
        Uri imageUri;
        // FileProvider only serves files under paths configured for this authority and throws
        // IllegalArgumentException for any other file, so every shared file must sit in one of
        // those paths.
        imageUri = FileProvider.getUriForFile(
                context, "com.peltavan.imgprocess1.provider", imageFile);
        return imageUri;
    }

    /**
     * 文件分享
     *
     * @param activity activity
     * @param file     文件
     * @param fileType 文件类型
     */
    public static void shareFile(Activity activity, File file, String fileType) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                activity, "com.peltavan.imgprocess1.provider", file));
        intent.setType(fileType);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 文件分享
     *
     * @param activity activity
     * @param file     文件
     */
    public static void shareFile(Activity activity, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                activity, "com.peltavan.imgprocess1.provider", file));
        intent.setType(getMimeType(file));
        LogUtil.e("TAGGG===" + "fileType==" + getMimeType(file));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * The octet-stream default survives only when the name has no usable extension. Otherwise the
     * result is whatever MimeTypeMap maps, which is null for an unknown extension.
     */
    private static String getMimeType(File file) {
        String type = "application/octet-stream";
        String extension = getFileExtension(file.getName());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private static String getFileExtension(String fileName) {
        int lastIndexOf = fileName.lastIndexOf('.');
        // The dot must be neither the first nor the last character: "Photo.JPG" gives "jpg", while
        // ".nomedia" and "photo." give null.
        if (lastIndexOf > 0 && lastIndexOf < fileName.length() - 1) {
            return fileName.substring(lastIndexOf + 1).toLowerCase();
        }
        return null;
    }

    public static Bitmap rotaingImageView(int angle, String fileName) {
        // 旋转图片 动作
        Bitmap bmp = getDiskBitmap(fileName);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return resizedBitmap;
    }

    //根据路径获取图片
    private static Bitmap getDiskBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // decodeFile returns null for content it cannot decode, so this method yields null
                // for both a missing file and an undecodable one.
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
            // 读取失败时返回 null
        }
        return bitmap;
    }


}
