/*
 * Lists the four places an OCR image can be shown, each described in its own comment.
 */
package com.peltavan.imagepool.bean;

public enum OcrShowFromEnum {

    /**
     * 表示处理后的图片页展示
     * */
    PROCESSPIC,
    /**
    * 表示选择角度页的展示
    * */
    ROTATE,
    /**
    * 拍摄瞬间的展示
    * */
    CAMERA,

    /**
    *  从相册中选择展示
    * */
    COLLECTPHOTO;
}
