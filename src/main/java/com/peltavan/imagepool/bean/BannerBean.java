/*
 * Mutable holder for one banner page's image address string.
 */
package com.peltavan.imagepool.bean;

/**
 * 轮播图一页：图片地址（可为逗号分隔的多个地址）
 */
public class BannerBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
