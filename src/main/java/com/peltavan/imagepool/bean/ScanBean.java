/*
 * Request envelope with three slots that are set separately: two strings and a ScanStateBean
 * payload; none of them can be read back through this class.
 */
package com.peltavan.imagepool.bean;

/**
 * 用友影像服务请求：obj1 租户，obj2 方法名，obj3 参数
 */
public class ScanBean {
    private String obj1;
    private String obj2;
    private ScanStateBean obj3;

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public void setObj3(ScanStateBean obj3) {
        this.obj3 = obj3;
    }
}
