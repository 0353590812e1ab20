/*
 * Plain bean pairing five int values with a list of region beans, through getters and setters that
 * store and return values unchanged. The ints default to 0 and the list to null, and getRegions
 * hands back the held list reference, so edits made through it show up in this bean.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class DataListBean {

    private int processRst;
    private int regionNum;
    private int dataIndex;
    private int dataDateLen;
    private int dataFormat;
    /**
     * regionNum is set on its own and nothing here keeps it equal to regions.size().
     */
    private List<RegionsBean> regions;

    public int getProcessRst() {
        return processRst;
    }

    public void setProcessRst(int processRst) {
        this.processRst = processRst;
    }

    public int getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(int regionNum) {
        this.regionNum = regionNum;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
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

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

}
