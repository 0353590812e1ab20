/*
 * Describes one image for a detection call: index, format, data length, width, height, channel
 * count and four corner points, all stored as strings. The corner setters take ints and store
 * their decimal text, while the corner getters return that text. getJson wraps the six descriptor
 * values, without the corners, in a JSON object that holds a one-element dataList and dataNum 1,
 * the same shape as ImageTest.
 */
package com.gz.peltavan.gzbankimg.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JNI传入参数
 */

public class JniInputBean {
    private String top_left_x;//左上角点 x 坐标
    private String top_left_y;//左上角点 y 坐标
    private String top_right_x;//右上角点 x 坐标
    private String top_right_y;//右上角点 y 坐标
    private String bottom_right_x;//右下角点 x 坐标
    private String bottom_right_y;//右下角点 y 坐标
    private String bottom_left_x;//左下角点 x 坐标
    private String bottom_left_y;//左下角点 y 坐标

    private String dataIndex;//用于标识数据索引
    private String dataFormat;//用于标识数据包的格式
    private String dataDateLen;//数据包的长度
    private String imageWidth;//图片宽度
    private String imageHeight;//图片高度
    private String imageNChannels;//图像的通道数


    /**
     * Leaves every field null. getJson then writes a list item with no keys, because org.json's
     * put removes a key when its value is null.
     */
    public JniInputBean() {

    }

    /**
     * Sets the six descriptor fields that getJson reads; the eight corner fields stay null until
     * their setters are called.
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
     * Concatenating with an empty string turns the int into its decimal text, so setTop_left_x(-5)
     * stores "-5". Every corner setter works this way, so each corner's setter takes an int while
     * its getter returns a String.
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

    /**
     * The text is labelled JniImage and covers only the six descriptor fields, not the corners.
     */
    @Override
    public String toString() {
        return "JniImage [dataIndex=" + dataIndex + ", dataFormat=" + dataFormat + ", dataDateLen=" + dataDateLen
                + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + ", imageNChannels=" + imageNChannels
                + "]";
    }

    /**
     * 生成只含本对象一项的图片列表JSON字符串，出错时返回空串
     */
    public String getJson() {
        // Builds the result from the inside out: one item holding the six descriptors goes into an
        // array, and that array becomes dataList. dataNum is written as the number 1, not as a
        // string as in ImageTest, because the list here always has exactly one item.
        JSONObject tImageList = new JSONObject();
        JSONArray tJSONArray = new JSONArray();
        JSONObject tJSONObject = new JSONObject();
        try {
            tJSONObject.put("dataIndex", this.getDataIndex());
            tJSONObject.put("dataFormat", this.getDataFormat());
            tJSONObject.put("dataDateLen", this.getDataDateLen());
            tJSONObject.put("imageWidth", this.getImageWidth());
            tJSONObject.put("imageHeight", this.getImageHeight());
            tJSONObject.put("imageNChannels", this.getImageNChannels());
            tJSONArray.put(tJSONObject);
            tImageList.put("dataList", tJSONArray);//存图片数据的数组
            tImageList.put("dataNum", 1);//总的数据个数
            return tImageList.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
