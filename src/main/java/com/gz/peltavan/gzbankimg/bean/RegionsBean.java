/*
 * Plain Serializable holder for one region: a line number, a region type and its LinesBean list.
 * It has no ORMLite annotations, so it is never stored in a table.
 */
package com.gz.peltavan.gzbankimg.bean;

import java.io.Serializable;
import java.util.List;

public class RegionsBean implements Serializable {

    private int lineNum;
    private int regionType;

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    private List<LinesBean> lines;

    /**
     * Builds the text through the List's toString, which calls toString on each LinesBean, or
     * prints null if lines was never set.
     */
    @Override
    public String toString() {
        return "RegionsBean{" +
                "lineNum=" + lineNum +
                ", regionType=" + regionType +
                ", lines=" + lines +
                '}';
    }
}
