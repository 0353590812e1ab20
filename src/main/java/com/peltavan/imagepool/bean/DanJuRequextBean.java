package com.peltavan.imagepool.bean;

public class DanJuRequextBean {

    /**
     * Optional filters default to "" rather than null.
     */
    public String startDate ="";  //开始时间（可选）
    public String endDate ="" ;//结束时间（可选）
    public String startAmount ="" ;//单据的金额起始值（可选）
    public String endAmount ="" ;//单据的金额结束值（可选）
    public String billTypeName ="" ;//单据类型（可选）
    public String busiSerialNo ="" ;//单据编号（可选）  businessNo
    public String userNum ="" ;//业务员关键字（可选）
    /**
     * rows and page are strings. The defaults ask for page 1 with 10 rows.
     */
    public String rows ="10";//展示条数
    public String page = "1";//第几页
}
