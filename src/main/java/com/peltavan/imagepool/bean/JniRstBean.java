/*
 * Holds one result of image processing: four edge-found flags, the x and y of four corners,
 * overall found and OCR flags, a data index, format, length and process result, a focus score,
 * several string fields and a list of RegionsBean entries. The flags are plain ints rather than
 * booleans, so any value passes through unchanged. The accessor names keep the snake_case of the
 * fields. Every member is a plain getter or setter with no validation. The class is Serializable,
 * so Java object streams can write it provided its field values, including the list contents, are
 * serializable too.
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;
import java.util.List;

public class JniRstBean implements Serializable{

    /**
     * The edge flags are ints stored exactly as given, and each defaults to 0.
     */
    private int bottom_edge_found;
    private int left_edge_found;
    private int right_edge_found;
    private int up_edge_found;
    /**
     * The corner coordinates come in x/y float pairs, in the order top-left, top-right,
     * bottom-right, bottom-left. Each defaults to 0.0 when unset, so an unset corner cannot be
     * told apart from a corner at the origin.
     */
    private float top_left_x;
    private float top_left_y;
    private float top_right_x;
    private float top_right_y;
    private float bottom_right_x;
    private float bottom_right_y;
    private float bottom_left_x;
    private float bottom_left_y;
    /**
     * all_found and all_ocr are ints read through isAll_found and isAll_ocr, which return int
     * rather than boolean.
     */
    private int all_found;
    private int all_ocr;
    private int dataDateLen;
    private int dataFormat;
    private int dataIndex;
    private int processRst;
    /**
     * regionNum is stored separately from regions, and nothing here keeps it equal to the list
     * size.
     */
    private int regionNum;
    private float  focusScore;
    private String modID;
    private String rlt;
    private String outDataArr;
    private String outDataArrNo;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so changing the
     * returned list changes this bean's content. The field stays null until set.
     */
    private List<RegionsBean> regions;

    /**
     * pattern_sn is a public boxed Integer. Unlike the int fields it is null until set, and it can
     * be read or written directly without the accessors. It is also left out of toString.
     */
    public Integer pattern_sn;

    public int getBottom_edge_found() {
        return bottom_edge_found;
    }

    public void setBottom_edge_found(int bottom_edge_found) {
        this.bottom_edge_found = bottom_edge_found;
    }

    public int getLeft_edge_found() {
        return left_edge_found;
    }

    public void setLeft_edge_found(int left_edge_found) {
        this.left_edge_found = left_edge_found;
    }

    public int getUp_edge_found() {
        return up_edge_found;
    }

    public void setUp_edge_found(int up_edge_found) {
        this.up_edge_found = up_edge_found;
    }

    public float getTop_left_x() {
        return top_left_x;
    }

    public void setTop_left_x(float top_left_x) {
        this.top_left_x = top_left_x;
    }

    public int getRight_edge_found() {
        return right_edge_found;
    }

    public void setRight_edge_found(int right_edge_found) {
        this.right_edge_found = right_edge_found;
    }

    public float getTop_left_y() {
        return top_left_y;
    }

    public void setTop_left_y(float top_left_y) {
        this.top_left_y = top_left_y;
    }

    public float getTop_right_x() {
        return top_right_x;
    }

    public void setTop_right_x(float top_right_x) {
        this.top_right_x = top_right_x;
    }

    public float getTop_right_y() {
        return top_right_y;
    }

    public void setTop_right_y(float top_right_y) {
        this.top_right_y = top_right_y;
    }

    public float getBottom_right_x() {
        return bottom_right_x;
    }

    public void setBottom_right_x(float bottom_right_x) {
        this.bottom_right_x = bottom_right_x;
    }

    public float getBottom_right_y() {
        return bottom_right_y;
    }

    public void setBottom_right_y(float bottom_right_y) {
        this.bottom_right_y = bottom_right_y;
    }

    public float getBottom_left_x() {
        return bottom_left_x;
    }

    public void setBottom_left_x(float bottom_left_x) {
        this.bottom_left_x = bottom_left_x;
    }

    public float getBottom_left_y() {
        return bottom_left_y;
    }

    public void setBottom_left_y(float bottom_left_y) {
        this.bottom_left_y = bottom_left_y;
    }

    public int isAll_found() {
        return all_found;
    }

    public void setAll_found(int all_found) {
        this.all_found = all_found;
    }

    public int isAll_ocr() {
        return all_ocr;
    }

    public void setAll_ocr(int all_ocr) {
        this.all_ocr = all_ocr;
    }

    public int getDataDateLen() {
        return dataDateLen;
    }

    public void setDataDateLen(int dataDateLen) {
        this.dataDateLen = dataDateLen;
    }

    public int getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getProcessRst() {
        return processRst;
    }

    public void setProcessRst(int processRst) {
        this.processRst = processRst;
    }

    public String getOutDataArr() {
        return outDataArr;
    }

    public void setOutDataArr(String outDataArr) {
        this.outDataArr = outDataArr;
    }

    public String getOutDataArrNo() {
        return outDataArrNo;
    }

    public void setOutDataArrNo(String outDataArrNo) {
        this.outDataArrNo = outDataArrNo;
    }

    public int getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(int regionNum) {
        this.regionNum = regionNum;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    public float getFocusScore() {
        return focusScore;
    }

    public void setFocusScore(float focusScore) {
        this.focusScore = focusScore;
    }

    public String getModID() {
        return modID;
    }

    public void setModID(String modID) {
        this.modID = modID;
    }

    public String getRlt() {
        return rlt;
    }

    public void setRlt(String rlt) {
        this.rlt = rlt;
    }

    /**
     * Returns null when pattern_sn was never set, so unboxing the result into an int throws a
     * NullPointerException.
     */
    public Integer getPattern_sn() {
        return pattern_sn;
    }

    public void setPattern_sn(Integer pattern_sn) {
        this.pattern_sn = pattern_sn;
    }

    /**
     * Prints every field except pattern_sn. Strings are wrapped in single quotes, and regions uses
     * the list's own toString, so each RegionsBean appears as its own toString renders it.
     */
    @Override
    public String toString() {
        return "JniRstBean{" +
                "bottom_edge_found=" + bottom_edge_found +
                ", left_edge_found=" + left_edge_found +
                ", right_edge_found=" + right_edge_found +
                ", up_edge_found=" + up_edge_found +
                ", top_left_x=" + top_left_x +
                ", top_left_y=" + top_left_y +
                ", top_right_x=" + top_right_x +
                ", top_right_y=" + top_right_y +
                ", bottom_right_x=" + bottom_right_x +
                ", bottom_right_y=" + bottom_right_y +
                ", bottom_left_x=" + bottom_left_x +
                ", bottom_left_y=" + bottom_left_y +
                ", all_found=" + all_found +
                ", all_ocr=" + all_ocr +
                ", dataDateLen=" + dataDateLen +
                ", dataFormat=" + dataFormat +
                ", dataIndex=" + dataIndex +
                ", processRst=" + processRst +
                ", regionNum=" + regionNum +
                ", focusScore=" + focusScore +
                ", modID='" + modID + '\'' +
                ", rlt='" + rlt + '\'' +
                ", outDataArr='" + outDataArr + '\'' +
                ", outDataArrNo='" + outDataArrNo + '\'' +
                ", regions=" + regions +
                '}';
    }
}
