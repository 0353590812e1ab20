/*
 * Keeps process-wide static settings: two image-saving flags and a storage path under the app's
 * external files directory.
 */
package com.zenrerix.library_base.utils;

import com.zenrerix.library_base.base.BaseModuleInit;

public class ConfigUtils {
    public static byte[] processdate;
    // 是否保持生成中等修正图片
    public static boolean isSavePrePic = false;
    // 是否保存原始图片
    public static boolean isSaveOriPic = false;

    /**
     * Built once when the class first loads, so BaseModuleInit must already have an instance by
     * then.
     */
    public static final String PHONEPATH =BaseModuleInit.getInstance().getExternalFilesDir(null).getPath()+"/taudio";;
    public static final String PHONEPATH1 = PHONEPATH;


}
