package com.gz.peltavan.gzbankimg.utils;

public class MyConstant {

    /**
     * These values lie within -128..127, so autoboxing returns cached Integer instances.
     */
    public static final Integer IMG_IMPORT = 101;
    public static final Integer IS_PDF_UPLOAD = 11;
    public static final Integer PDF_UPLOAD = 103;


    //输入模式 识别模块使用
    public static int MODEL_A4 = 1;//A4模式
    public static int MODEL_B5 = 2;//B5模式
    public static int MODEL_CARD = 3;//证件模式
    public static int MODEL_ORI = 4;//原图模式
    public static int MODEL_VIDEO = 5;//视频模式（有）
    public static int MODEL_AUDIO = 6;//音频模式（无）

    //文档类型
    public static int DOCTYPE_B5=1;//B5类型
    public static int DOCTYPE_A4 = 2;//A4类型
    public static int DOCTYPE_ORI = 3;//ORI类型
    public static int DOCTYPE_CARD=0;//其他类型

    private static int rectRate=1;//默认为不拍摄全版
}
