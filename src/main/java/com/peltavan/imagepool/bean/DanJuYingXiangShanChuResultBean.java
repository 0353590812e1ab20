/*
 * Holds only string rspCode and rspMessage, both null until assigned.
 */
package com.peltavan.imagepool.bean;

public class DanJuYingXiangShanChuResultBean {

    public String rspCode;
    public String rspMessage;
}
