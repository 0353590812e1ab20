/*
 * Holds string rspCode and rspMessage plus the billTypeList string array.
 */
package com.peltavan.imagepool.bean;

public class DanJuLeiXingResultBean {

    public String rspCode;
    public String rspMessage;
    public String[] billTypeList;


}
