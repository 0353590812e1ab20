/*
 * Wraps a list of ImageScore entries with a count, in the shape of the sample above: a dataNum
 * value and a dataList array of score objects. dataNum is a string set separately from dataList,
 * so the count and the list size can differ; nothing here checks that they match.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class ImageTest {


    /**
     * dataNum : 114
     * dataList : [{"brightScore":"53.992188","brightScore_high":"59.784044","brightScore_low":"0.20467163","brightScore_delta":"59.579372","contrastScore":"47.953449","focusScore":"5.3941426","TenenScore":"38.335422","BreScore":"2.418161","diagScore":"10.32508","SMDScore":"0.036496244","RobertScore":"1.1015055","latitudeScore":"0.75480002"},{"brightScore":"57.455814","brightScore_high":"62.987446","brightScore_low":"9.3263245","brightScore_delta":"53.661121","contrastScore":"50.99272","focusScore":"3.867176","TenenScore":"46.650558","BreScore":"3.5856998","diagScore":"11.672255","SMDScore":"0.15078053","RobertScore":"1.1790324","latitudeScore":"11.247948"},{"brightScore":"95.371819","brightScore_high":"115.73905","brightScore_low":"74.18412","brightScore_delta":"41.554932","contrastScore":"90.671455","focusScore":"8.9365015","TenenScore":"102.39703","BreScore":"2.3044248","diagScore":"14.041233","SMDScore":"39.252274","RobertScore":"126.96384","latitudeScore":"0.35175031"}]
     */


    private String dataNum;
    private List<ImageScore> dataList;

    public ImageTest() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it are seen
     * through getDataList.
     */
    public ImageTest(String dataNum, List<ImageScore> dataList) {
        this.dataNum = dataNum;
        this.dataList = dataList;
    }

    public String getDataNum() {
        return dataNum;
    }

    public void setDataNum(String dataNum) {
        this.dataNum = dataNum;
    }

    public List<ImageScore> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImageScore> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // dataList prints through List.toString, which calls ImageScore.toString for each entry,
        // so the QR fields are absent. A null list prints as null.
        return "ImageTest{" +
                "dataNum='" + dataNum + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
