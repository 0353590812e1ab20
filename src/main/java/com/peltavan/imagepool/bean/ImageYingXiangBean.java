package com.peltavan.imagepool.bean;

/**
 * Public fields only. The booleans start false and the strings start null until assigned.
 */
public class ImageYingXiangBean {
    public String imageid;//图片在影像系统id
    public String url;//图片在影像系统url
    public String docName;//图片所属资料名
    public String fileName;//图片名
    public boolean isTiJiao;//是否显示提交
    public boolean isShanChu;//是否显示删除
    public boolean isChoosed;//是否被选中提交
    public boolean isChoosedShanChu;//是否被选中删除
    public boolean isFirst;//是否为第一行
}
