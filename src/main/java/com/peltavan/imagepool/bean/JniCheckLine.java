/*
 * Plain holder for the result of a line or edge check: four int flags for the bottom, left, right
 * and up edges, the four corners of a quadrilateral as float x/y pairs, and four int data fields
 * including processRst. Every member is a private field with a matching getter and setter that
 * stores the argument unchanged. No range is enforced, and nothing keeps the corners consistent
 * with the flags.
 */
package com.peltavan.imagepool.bean;

public class JniCheckLine {



    /**
     * The edge flags are ints, not booleans, so any value a caller sets is kept and returned as
     * is, not just 0 or 1. A new instance starts with all four at 0.
     */
    private int bottom_edge_found;
    private int left_edge_found;
    private int right_edge_found;
    private int up_edge_found;
    /**
     * Corners are declared clockwise from top-left. Each starts at 0.0f, so an instance whose
     * setters were never called describes a quadrilateral collapsed onto the origin.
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
     * These four share names with String fields in JniErWeiMaBean and JniInputBean but are held
     * here as int, so moving values between them needs an explicit conversion.
     */
    private int dataDateLen;
    private int dataFormat;
    private int dataIndex;
    private int processRst;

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
