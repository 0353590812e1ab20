/*
 * Holds the outcome of an edge and corner detection on one image: four edge-found flags, the four
 * corner points as float coordinates, a result code and three data descriptors. It has only
 * accessors and the implicit constructor, so every flag, coordinate and code starts at 0 until a
 * setter runs.
 */
package com.gz.peltavan.gzbankimg.bean;

public class JniCheckLine {

    /**
     * Each edge flag is an int, and the field comments give 1 for found. A fresh object therefore
     * reads as having found no edge, because ints default to 0.
     */
    private int bottom_edge_found;//底边找到	1
    private int left_edge_found;//左边找到	1
    private int right_edge_found;//右边找到	1
    private int up_edge_found;//上边找到	1
    /**
     * Corner coordinates are floats here, while JniInputBean stores corners of the same names as
     * strings built from ints. Moving a value between the two needs an explicit conversion, and a
     * cast drops the fraction: (int) 12.7f gives 12.
     */
    private float top_left_x;//左上角点 x 坐标
    private float top_left_y;//左上角点 y 坐标
    private float top_right_x;//右上角点 x 坐标
    private float top_right_y;//右上角点 y 坐标
    private float bottom_right_x;//右下角点 x 坐标
    private float bottom_right_y;//右下角点 y 坐标
    private float bottom_left_x;//左下角点 x 坐标
    private float bottom_left_y;//左下角点 y 坐标

    /**
     * processRst, dataDateLen, dataFormat and dataIndex carry no range checks. The last three
     * share names with string fields of JniInputBean but are ints here.
     */
    private int processRst;//处理结果标识
    private int dataDateLen;
    private int dataFormat;
    private int dataIndex;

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

    public int getRight_edge_found() {
        return right_edge_found;
    }

    public void setRight_edge_found(int right_edge_found) {
        this.right_edge_found = right_edge_found;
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
}
