/*
 * Int rspCode and taskCount, a message, and a currentTaskList of row beans.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class DanJuResultBean {

    public int taskCount;
    public int rspCode;
    public String rspMessage;
    public List<DanJuResultListDataBean> currentTaskList;


}
