/*
 * Public fields pairing a count string with a list of JniErWeiMaBean entries.
 */
package com.peltavan.imagepool.bean;

import java.util.List;


public class JniErWeiMaListBean {
    public String dataNum;
    public List<JniErWeiMaBean> dataList;

}
