/*
 * Delegates to the shared SPUtils with one fixed file name, so every key read or written here
 * lives in that single preferences file.
 */
package utils;

import android.content.Context;

import com.zenrerix.library_base.utils.SPUtils;

/**
 * 扫描仪 SDK 自己的偏好设置文件（上次使用的扫描仪）
 */
public class SpUtils {
    private static final String FILE_NAME = "scanner_data";

    public static Object get(Context context, String key, Object defaultObject) {
        return SPUtils.get(context, FILE_NAME, key, defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        SPUtils.put(context, FILE_NAME, key, object);
    }
}
