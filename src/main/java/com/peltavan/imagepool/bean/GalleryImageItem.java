package com.peltavan.imagepool.bean;

/**
 * 相册中选中的一张图片（GalleryBimp 的列表元素）
 */
public class GalleryImageItem {
}
