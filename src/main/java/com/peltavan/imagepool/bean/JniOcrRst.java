/*
 * Exposes a list of DataListBean entries; the class has no setter.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

/**
 * 识别结果 json：dataList 每项带识别区域
 */
public class JniOcrRst {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }
}
