/*
 * Groups the images of one upload batch under its batch number.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class ImageYingXiangListBean {
    public String batchNum;//影像系统上传批次号
    public List<ImageYingXiangBean> images;
}
