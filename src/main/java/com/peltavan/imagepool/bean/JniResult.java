/*
 * Carries one result record as seven int values: a data index, a process result code, a data
 * format, a data length, and the image width, height and channel count. Besides the no-argument
 * constructor it has a full constructor, plus a getter and setter for each field. No value is
 * checked, and toString prints all seven.
 */
package com.peltavan.imagepool.bean;

public class JniResult {

    private int dataIndex;
    private int processRst;
    private int dataFormat;
    private int dataDateLen;
    private int imageNChannels;
    private int imageWidth;
    private int imageHeight;

    /**
     * Leaves every field at 0 until the setters are called.
     */
    public JniResult(){}

    /**
     * The arguments go width, height, channels, which is not the field declaration order, where
     * channels comes before width. Positional callers must follow this signature: new JniResult(0,
     * 0, 1, 4096, 640, 480, 3) sets width 640, height 480 and channels 3.
     */
    public JniResult(int dataIndex, int processRst, int dataFormat, int dataDateLen, int imageWidth, int imageHeight, int imageNChannels) {
        this.dataIndex = dataIndex;
        this.processRst = processRst;
        this.dataFormat = dataFormat;
        this.dataDateLen = dataDateLen;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageNChannels = imageNChannels;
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

    public int getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getDataDateLen() {
        return dataDateLen;
    }

    public void setDataDateLen(int dataDateLen) {
        this.dataDateLen = dataDateLen;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageNChannels() {
        return imageNChannels;
    }

    public void setImageNChannels(int imageNChannels) {
        this.imageNChannels = imageNChannels;
    }

    @Override
    public String toString() {
        return "JniResult [dataIndex=" + dataIndex + ", processRst="
                + processRst + ", dataFormat=" + dataFormat + ", dataDateLen="
                + dataDateLen + ", imageWidth=" + imageWidth + ", imageHeight="
                + imageHeight + ", imageNChannels=" + imageNChannels + "]";
    }

}
