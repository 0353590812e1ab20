/*
 * Carries one list of file id strings, which starts null.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

//影像删除
public class DanJuYingXiangShanChuRequextBean {
    public List<String>  fileIds;
}
