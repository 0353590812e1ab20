/*
 * Holds app-wide static values that are public and non-final: two image file paths on external
 * storage, integer skin mode codes with a company code, and two strings naming how the guide image
 * page is opened.
 */
package com.gz.peltavan.gzbankimg.constant;

public class MyConstant {
    public static String PROCESSDATA_PATH = "/mnt/sdcard/oripic.jpg";
    public static String CompareOcrActivity_BMP_FILE = "/mnt/sdcard/aa.jpg";
    /**
     * 支持的皮肤模式
     */
    public static int  skin_default = 1, skin_shanghaijichang=2;
    public static String skin_shanghaijichang_companycode="ACC136";

    /**
     * 打开导向图片页的方式类型：直接选择图片进入，或先选中目录再进入
     */
    public static String
            ShowGuideImagePoolActivity="showGuideImagePoolActivity",
            ShowGuideDirPhotoActivity="showGuideDirPhotoActivity";

}
