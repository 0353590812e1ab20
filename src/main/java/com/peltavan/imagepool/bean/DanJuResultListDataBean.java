/*
 * Flat row of nine string fields; numeric-looking ones such as cash and imagesCount stay as text.
 */
package com.peltavan.imagepool.bean;

public class DanJuResultListDataBean {

    public String userName;
    public String orgCode;
    public String busiSerialNo;
    public String cash;
    public String billDate;
    public String imagesCount;
    public String billNum;
    public String billTypeName;
    public String userNo;
}
