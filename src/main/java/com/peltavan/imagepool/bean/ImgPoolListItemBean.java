/*
 * Pairs a time string with its list of ImgGridItem entries; the time can only be written, the list
 * both read and written.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

/**
 * 影像池列表一行：日期和当天的图片
 */
public class ImgPoolListItemBean {
    private String time;
    private List<ImgGridItem> list;

    public void setTime(String time) {
        this.time = time;
    }

    public List<ImgGridItem> getList() {
        return list;
    }

    public void setList(List<ImgGridItem> list) {
        this.list = list;
    }
}
