/*
 * Parameter holder for an invoice check call, filled only through setters; every field, the amount
 * and date included, is a string, so callers format values before setting them.
 */
package com.peltavan.imagepool.bean;

/**
 * 发票查验 web service 的参数（Gson 转成 arg0）
 */
public class TestWebService {
    private String fpdm;
    private String fphm;
    private String kprq;
    private String hjje;
    private String jym;
    private String yzm;
    private String yjm;
    private String windowHandle;
    /**
     * Serializing this object carries the user number and password together with the invoice
     * fields.
     */
    private String userNo;
    private String userPassword;

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public void setHjje(String hjje) {
        this.hjje = hjje;
    }

    public void setJym(String jym) {
        this.jym = jym;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public void setYjm(String yjm) {
        this.yjm = yjm;
    }

    public void setWindowHandle(String windowHandle) {
        this.windowHandle = windowHandle;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
