/*
 * Read-only list item holding a display name and an image resource id.
 */
package com.peltavan.imagepool.adapter;

/**
 * 列表项：名称和图片资源 id
 */
public class ItemVO {
    private String mName;
    private int mImg;

    public String getmName() {
        return mName;
    }

    public int getmImg() {
        return mImg;
    }
}
