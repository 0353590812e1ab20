/*
 * Carries image processing parameters as strings: four corner points, document type, standard dpi,
 * a resize width and height, decode and encode types, image state and a return type. The smaller
 * constructors each fill one group of fields and leave the rest null. The long constructor sets
 * every field except return_type. Numeric inputs become text by concatenation with "", so an int
 * 300 becomes "300".
 */
package com.peltavan.imagepool.bean;

import android.graphics.RectF;

/***
 * 用于接收处理图片页面传过来的坐标json实体类
 */

public class CheckLineJson {
    private String top_left_x;
    private String top_left_y;
    private String bottom_left_x;
    private String bottom_left_y;
    private String top_right_x;
    private String top_right_y;

    private String bottom_right_x;
    private String bottom_right_y;

    private String decodeType;//解码类型

    /**
     * 图片状态
     */
    private String imageState;
    /**
     * 编码类型
     */
    private String encodeType;
    /**
     * 输入参数：文档类型 如果为0意味着未知类型
     */
    private String docType;


    /**
     * 存放去畸变后对应的高宽
     */
    private String resizeW;
    private String resizeH;

    /**
     * Leaves every field null, to be filled later through the setters.
     */
    public CheckLineJson() {
    }

    /**
     * Builds the four corners from an axis-aligned RectF: left and right supply the x values, top
     * and bottom the y values. For example, left 10, top 20, right 110, bottom 220 gives top_left
     * (10.0, 20.0), bottom_left (10.0, 220.0), top_right (110.0, 20.0) and bottom_right (110.0,
     * 220.0). The resize, decode, encode and image state fields stay null.
     */
    public CheckLineJson(RectF rectF, int doctype, int stdDpi, int returnType) {
        // Concatenating a float gives text with a decimal part, so a left edge of 10 is stored as
        // "10.0", not "10".
        this.top_left_x = "" + rectF.left;
        this.top_left_y = "" + rectF.top;
        this.bottom_left_x = "" + rectF.left;
        this.bottom_left_y = "" + rectF.bottom;
        this.top_right_x = "" + rectF.right;
        this.top_right_y = "" + rectF.top;
        this.bottom_right_x = "" + rectF.right;
        this.bottom_right_y = "" + rectF.bottom;

        this.docType = "" + doctype;
        this.stdDpi = "" + stdDpi;
        // return_type is set only here and by its setter; the long constructor does not take it.
        this.return_type = "" + returnType;
    }
    /**
     * Fills only the resize size; for example (800, 600) gives resizeW "800" and resizeH "600",
     * and every other field stays null.
     */
    public CheckLineJson(int resizeW, int resizeH) {


        this.resizeW = "" + resizeW;
        this.resizeH = "" + resizeH;
    }


    /**
     * Sets only decodeType, converting the int to text.
     */
    public CheckLineJson(int decodeType) {

        this.decodeType = "" + decodeType;
    }

    /**
     * imageState is stored unchanged, and encodeType is converted from int to text.
     */
    public CheckLineJson(String imageState, int encodeType) {

        this.imageState = imageState;
        this.encodeType = "" + encodeType;
    }

    /**
     * 输入参数：标准dpi
     */
    private String stdDpi;

    /**
     * 接受函数调用返回的结果
     */
    private String return_type;

    /**
     * Stores every argument as given, with no parsing or checks. The corners are taken in field
     * order (top-left, bottom-left, top-right, bottom-right), not clockwise, so swapping a pair
     * misplaces points without any error.
     */
    public CheckLineJson(String top_left_x, String top_left_y,
                         String bottom_left_x, String bottom_left_y,
                         String top_right_x, String top_right_y,
                         String bottom_right_x, String bottom_right_y,
                         String docType, String stdDpi,
                         String resizeW, String resizeH,
                         String decodeType,
                         String imageState,
                         String encodeType
                        ) {
        this.top_left_x = top_left_x;
        this.top_left_y = top_left_y;
        this.bottom_left_x = bottom_left_x;
        this.bottom_left_y = bottom_left_y;
        this.top_right_x = top_right_x;
        this.top_right_y = top_right_y;
        this.bottom_right_x = bottom_right_x;
        this.bottom_right_y = bottom_right_y;


        this.docType = docType;
        this.stdDpi = stdDpi;


        this.resizeW = resizeW;
        this.resizeH = resizeH;
        this.decodeType = decodeType;
        this.imageState = imageState;
        this.encodeType = encodeType;

    }

    public String getTop_left_x() {
        return top_left_x;
    }

    public void setTop_left_x(String top_left_x) {
        this.top_left_x = top_left_x;
    }

    public String getTop_left_y() {
        return top_left_y;
    }

    public void setTop_left_y(String top_left_y) {
        this.top_left_y = top_left_y;
    }

    public String getBottom_left_x() {
        return bottom_left_x;
    }

    public void setBottom_left_x(String bottom_left_x) {
        this.bottom_left_x = bottom_left_x;
    }

    public String getBottom_left_y() {
        return bottom_left_y;
    }

    public void setBottom_left_y(String bottom_left_y) {
        this.bottom_left_y = bottom_left_y;
    }

    public String getTop_right_x() {
        return top_right_x;
    }

    public void setTop_right_x(String top_right_x) {
        this.top_right_x = top_right_x;
    }

    public String getTop_right_y() {
        return top_right_y;
    }

    public void setTop_right_y(String top_right_y) {
        this.top_right_y = top_right_y;
    }

    public String getBottom_right_x() {
        return bottom_right_x;
    }

    public void setBottom_right_x(String bottom_right_x) {
        this.bottom_right_x = bottom_right_x;
    }

    public String getBottom_right_y() {
        return bottom_right_y;
    }

    public void setBottom_right_y(String bottom_right_y) {
        this.bottom_right_y = bottom_right_y;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getStdDpi() {
        return stdDpi;
    }

    public void setStdDpi(String stdDpi) {
        this.stdDpi = stdDpi;
    }

    public String getResizeW() {
        return resizeW;
    }

    public void setResizeW(String resizeW) {
        this.resizeW = resizeW;
    }

    public String getResizeH() {
        return resizeH;
    }

    public void setResizeH(String resizeH) {
        this.resizeH = resizeH;
    }

    public String getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public String getImageState() {
        return imageState;
    }

    public void setImageState(String imageState) {
        this.imageState = imageState;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    /**
     * Labels the text JniOperInfo rather than the class name and leaves out return_type, so a
     * logged instance does not show that result.
     */
    @Override
    public String toString() {
        return "JniOperInfo [top_left_x=" + top_left_x + ", top_left_y="
                + top_left_y + ", bottom_left_x=" + bottom_left_x
                + ", bottom_left_y=" + bottom_left_y + ", top_right_x="
                + top_right_x + ", top_right_y=" + top_right_y
                + ", bottom_right_x=" + bottom_right_x + ", bottom_right_y="
                + bottom_right_y + ", docType=" + docType
                + ", stdDpi=" + stdDpi + "," +
                " resizeW=" + resizeW
                + ", resizeH=" + resizeH
                + ", decodeType=" + decodeType
                + ", imageState=" + imageState
                + ", encodeType=" + encodeType
                + "]";
    }
}
