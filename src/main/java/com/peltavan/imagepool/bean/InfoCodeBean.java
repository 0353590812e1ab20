/*
 * Holds account and tax details in four public strings, all null until assigned.
 */
package com.peltavan.imagepool.bean;

public class InfoCodeBean {
    /**
     * 户名
     */
    public String company;
    /**
     * 开户行名称
     */
    public String bankName;
    /**
     * 纳税人识别号
     */
    public String taxNo;
    /**
     * 营业地址
     */
    public String address;

}
