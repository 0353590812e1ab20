/*
 * Mutable static strings: an empty base URL, several server-relative endpoint paths and one final
 * absolute login address.
 */
package com.peltavan.imagepool.bean;

public class Constant {

    /**
     * Non-final and empty at start, so it can be reassigned at runtime.
     */
    public static String B_BASEURL = "";

    public static String BILLTYPELIST = "/TIMS-Server/appApi/getBillTypeList";//单据类型列表

    public static String CURRENTTASKLIST = "/TIMS-Server/appApi/getCurrentTaskList";//单据列表

    /**
     * Unlike the other paths, this one ends with a slash.
     */
    public static String IMAGELIST = "/TIMS-Server/appApi/getImageList/";//影像池列表

    public static String IMAGECOMPLETE = "/TIMS-Server/cMImageController/imageComplete";//完成接口

    public static String DELETEIMAGE = "/TIMS-Server/appApi/deleteImages";//删除影像接口

    public static final String LOGIN = "https://www.vendor.example/TAA/index.html";


}
