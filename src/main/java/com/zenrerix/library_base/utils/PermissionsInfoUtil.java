/*
 * Chooses runtime permissions by API level: camera and both location permissions at every level,
 * plus WRITE_EXTERNAL_STORAGE only below API 33.
 */
package com.zenrerix.library_base.utils;

import android.Manifest;
import android.os.Build;

/**
 * 权限信息
 */
public class PermissionsInfoUtil {

    /**
     * 写存储权限只在 Android 13 以下可以申请，之后改用 READ_MEDIA_IMAGES
     */
    public static boolean isHaveWritePermissions() {
        // TIRAMISU is API 33, so this is true up to Android 12L.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 影像模块（拍照、定位、存储）需要的权限
     */
    public static String[] getMAPermissions() {
        if (isHaveWritePermissions()) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // From API 33 on, the returned array has three entries.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
