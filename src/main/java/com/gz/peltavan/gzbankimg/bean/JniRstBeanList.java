/*
 * Holds only the dataList field, with no accessors. It is null until set.
 */
package com.gz.peltavan.gzbankimg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 算法返回 json：dataList 每项一个数据块的结果
 */
public class JniRstBeanList implements Serializable {
    private List<JniRstBean> dataList;
}
