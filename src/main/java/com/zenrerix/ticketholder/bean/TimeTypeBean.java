/*
 * Holds one time filter cell, its label and whether it is selected, which TimeListAdapter reads
 * each time it draws that cell.
 */
package com.zenrerix.ticketholder.bean;

/**
 * 时间筛选格子：文字与是否选中
 */
public class TimeTypeBean {
    private String time;
    private boolean isclike;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isIsclike() {
        return isclike;
    }

    public void setIsclike(boolean isclike) {
        this.isclike = isclike;
    }
}
