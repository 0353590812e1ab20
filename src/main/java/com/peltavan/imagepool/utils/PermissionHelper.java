/*
 * Builds a permission hint: the prefix, the Chinese names of the permissions joined by an
 * enumeration comma, then the word for permission. E.g. prefix P with CAMERA and
 * READ_EXTERNAL_STORAGE gives P相机、存储权限.
 */
package com.peltavan.imagepool.utils;

import android.Manifest;
import android.content.Context;

/**
 * 权限说明文字：前缀 + 权限名
 */
public class PermissionHelper {

    public static String permissionTipText(Context context, String prefix, String... permissions) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < permissions.length; i++) {
            // The separator goes before every name except the first; read and write storage both
            // map to the same name, which then appears twice.
            sb.append(i == 0 ? "" : "、").append(permissionName(permissions[i]));
        }
        return sb.append("权限").toString();
    }

    private static String permissionName(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "存储";
            default:
                // Unknown permissions fall back to the text after the last dot, e.g.
                // android.permission.RECORD_AUDIO gives RECORD_AUDIO.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
