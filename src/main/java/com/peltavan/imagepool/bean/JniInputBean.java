/*
 * Describes one input image for a JNI call as String fields and turns the image descriptors into a
 * JSON request. The coordinate setters take ints but store decimal text, and the getters return
 * that text. getJson wraps the six image fields in a one-element dataList with dataNum 1. The
 * corner fields appear neither in that JSON nor in toString.
 */
package com.peltavan.imagepool.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class JniInputBean {
    /**
     * Every field is a String, so numeric values such as width or channel count travel as text;
     * nothing here parses or checks them.
     */
    private String dataIndex;
    private String dataFormat;

    private String dataDateLen;

    private String imageWidth;

    private String imageHeight;

    private String imageNChannels;

    private String top_left_x;
    private String top_left_y;
    private String bottom_left_x;
    private String bottom_left_y;
    private String top_right_x;
    private String top_right_y;
    private String bottom_right_x;
    private String bottom_right_y;

    /**
     * Leaves every field null; getJson then yields a dataList holding one empty object, because a
     * null value adds no key.
     */
    public JniInputBean() {

    }

    /**
     * Sets only the image descriptors; the eight corner fields stay null until their int setters
     * run.
     */
    public JniInputBean(String dataIndex, String dataFormat, String dataDateLen, String imageWidth, String imageHeight, String imageNChannels) {
        this.dataIndex = dataIndex;
        this.dataFormat = dataFormat;
        this.dataDateLen = dataDateLen;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageNChannels = imageNChannels;
    }

    public String getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(String dataIndex) {
        this.dataIndex = dataIndex;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getDataDateLen() {
        return dataDateLen;
    }

    public void setDataDateLen(String dataDateLen) {
        this.dataDateLen = dataDateLen;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageNChannels() {
        return imageNChannels;
    }

    public void setImageNChannels(String imageNChannels) {
        this.imageNChannels = imageNChannels;
    }

    public String getTop_left_x() {
        return top_left_x;
    }

    /**
     * Corner setters convert through string concatenation, e.g. 120 becomes "120", so the getter
     * returns a String while the setter takes an int.
     */
    public void setTop_left_x(int top_left_x) {
        this.top_left_x = top_left_x + "";
    }

    public String getTop_left_y() {
        return top_left_y;
    }

    public void setTop_left_y(int top_left_y) {
        this.top_left_y = top_left_y + "";
    }

    public String getTop_right_x() {
        return top_right_x;
    }

    public void setTop_right_x(int top_right_x) {
        this.top_right_x = top_right_x + "";
    }

    public String getTop_right_y() {
        return top_right_y;
    }

    public void setTop_right_y(int top_right_y) {
        this.top_right_y = top_right_y + "";
    }

    public String getBottom_left_x() {
        return bottom_left_x;
    }

    public void setBottom_left_x(int bottom_left_x) {
        this.bottom_left_x = bottom_left_x + "";
    }

    public String getBottom_left_y() {
        return bottom_left_y;
    }

    public void setBottom_left_y(int bottom_left_y) {
        this.bottom_left_y = bottom_left_y + "";
    }

    public String getBottom_right_x() {
        return bottom_right_x;
    }

    public void setBottom_right_x(int bottom_right_x) {
        this.bottom_right_x = bottom_right_x + "";
    }

    public String getBottom_right_y() {
        return bottom_right_y;
    }

    public void setBottom_right_y(int bottom_right_y) {
        this.bottom_right_y = bottom_right_y + "";
    }

    @Override
    public String toString() {
        // The label reads JniImage and covers only the six image fields, not the corners.
        return "JniImage [" +
                "dataIndex=" + dataIndex +
                ", dataFormat=" + dataFormat +
                ", dataDateLen=" + dataDateLen +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", imageNChannels=" + imageNChannels +
                "]";
    }

    public String getJson() {
        // Starts empty so that a JSONException makes the method return "" rather than null.
        String result = "";
        JSONObject jsonObjectAll = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null getter value removes the key instead of storing JSON null, so unset fields
            // are absent from the output.
            jsonObject.put("dataIndex", getDataIndex());
            jsonObject.put("dataFormat", getDataFormat());
            jsonObject.put("dataDateLen", getDataDateLen());
            jsonObject.put("imageWidth", getImageWidth());
            jsonObject.put("imageHeight", getImageHeight());
            jsonObject.put("imageNChannels", getImageNChannels());

            jsonArray.put(jsonObject);
            jsonObjectAll.put("dataList", jsonArray);
            // dataNum is written as the integer 1, not a String, matching the single object just
            // placed in dataList.
            jsonObjectAll.put("dataNum", 1);
            result = jsonObjectAll.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
