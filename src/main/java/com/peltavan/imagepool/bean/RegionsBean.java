/*
 * Plain Serializable holder, not an ORMLite table, grouping a list of LinesBean with a line count
 * and an int region type; toString prints the list through the list's own toString.
 */
package com.peltavan.imagepool.bean;

import com.zenrerix.library_base.database.bean.LinesBean;

import java.io.Serializable;
import java.util.List;

/**
 * 行识别封装
 *
 */
public class RegionsBean implements Serializable {

    /**
     * Set separately from lines, and nothing here ties it to lines.size(), so the two can
     * disagree.
     */
    private int lineNum;
    private int regionType;
    private List<LinesBean> lines;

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

    @Override
    public String toString() {
        return "RegionsBean{" +
                "lineNum=" + lineNum +
                ", regionType=" + regionType +
                ", lines=" + lines +
                '}';
    }
}
