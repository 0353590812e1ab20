/*
 * Recognition result for a VAT invoice, extending IdentifyResult with fourteen String fields, each
 * behind a plain getter and setter. No value is parsed or cross-checked, so amounts, dates and
 * identifiers are kept exactly as the caller supplied them. toString covers only part of the
 * state.
 */
package com.peltavan.imagepool.bean;

/**
 * 增值税发票识别结果
 */
public class VatIdentifyResult extends IdentifyResult {
    /**
     * 发票种类
     * invoiceType	发票类型
     */
    private String invoiceType;

    /**
     * 发票代码
     * invoiceCode	发票种类代码
     */
    private String invoiceCode;
    /**
     * invoiceNum	发票号码
     * 发票号码
     */
    private String invoiceNum;
    /**
     * 开票日期
     * invoiceMakeDate	开票时间
     */
    private String invoiceMakeDate;

    /**
     * 购方识别号
     * orderTaxpayerID	购买方纳税人识别号（个人)
     */
    private String orderTaxpayerID;
    /**
     * 购买方名字
     * orderName	购买方名称（企业或个人)
     */
    private String orderName;
    /**
     * 销方识别号
     * sellerTaxpayerID	销售方识别号
     */
    private String sellerTaxpayerID;
    /**
     * 销售方名称
     * sellerName	销售方名称
     */
    private String sellerName;
    /**
     * sumMoney 销售额小写（价+税）
     */
    private String sumMoney;
    /**
     * invoiceTax	应纳税额
     */
    private String invoiceTax;
    /**
     * invoiceMoney	销售额合计（金额，不含税）
     */
    private String invoiceMoney;

    /**
     * A single String, so only one goods name can be held per result.
     */
    private String goodsName;
    /**
     * 校验码
     */
    private String jym;
    /**
     * patternSn	机器编码
     */
    private String patternSn;


    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    /**
     * The date is kept as whatever text was set; no format is parsed or enforced, so comparing or
     * sorting dates needs the caller to parse them first.
     */
    public String getInvoiceMakeDate() {
        return invoiceMakeDate;
    }

    public void setInvoiceMakeDate(String invoiceMakeDate) {
        this.invoiceMakeDate = invoiceMakeDate;
    }

    /**
     * The buyer and seller taxpayer IDs are separate unchecked strings; nothing here compares them
     * or validates their format or length.
     */
    public String getOrderTaxpayerID() {
        return orderTaxpayerID;
    }

    public void setOrderTaxpayerID(String orderTaxpayerID) {
        this.orderTaxpayerID = orderTaxpayerID;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(String invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getSellerTaxpayerID() {
        return sellerTaxpayerID;
    }

    public void setSellerTaxpayerID(String sellerTaxpayerID) {
        this.sellerTaxpayerID = sellerTaxpayerID;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * The field docs describe sumMoney as price plus tax, yet nothing ties it to invoiceMoney and
     * invoiceTax. "117.00" with "100.00" and "17.00" is consistent, but any combination is
     * accepted, and all three are text that callers must parse before doing arithmetic.
     */
    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getJym() {
        return jym;
    }

    public String getPatternSn() {
        return patternSn;
    }

    public void setPatternSn(String patternSn) {
        this.patternSn = patternSn;
    }

    public void setJym(String jym) {
        this.jym = jym;
    }

    @Override
    public String toString() {
        // Prints the thirteen fields declared here other than patternSn, each quoted so that null
        // shows as 'null'; nothing from IdentifyResult appears, since super.toString() is not
        // called.
        return "VatIdentifyResult{" +
                "invoiceType='" + invoiceType + '\'' +
                ", invoiceCode='" + invoiceCode + '\'' +
                ", invoiceNum='" + invoiceNum + '\'' +
                ", invoiceMakeDate='" + invoiceMakeDate + '\'' +
                ", orderTaxpayerID='" + orderTaxpayerID + '\'' +
                ", orderName='" + orderName + '\'' +
                ", sellerTaxpayerID='" + sellerTaxpayerID + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", sumMoney='" + sumMoney + '\'' +
                ", invoiceTax='" + invoiceTax + '\'' +
                ", invoiceMoney='" + invoiceMoney + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", jym='" + jym + '\'' +
                '}';
    }
}
