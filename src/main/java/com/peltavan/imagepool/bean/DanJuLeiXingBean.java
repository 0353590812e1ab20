/*
 * Pairs a name with a selection flag that defaults to false.
 */
package com.peltavan.imagepool.bean;

public class DanJuLeiXingBean {

    public String name;
    public boolean isChoosed;

}
