/*
 * Holds string rspCode and rspMessage plus a list of batch entries.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class DanJuImageYingXiangResult {

    public String rspCode;
    public String rspMessage;
    public List<ImageYingXiangListBean> batch;


}
