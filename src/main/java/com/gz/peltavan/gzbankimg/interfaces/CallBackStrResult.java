package com.gz.peltavan.gzbankimg.interfaces;

/**
 * Single-method callback reporting an outcome flag plus a string.
 */
public interface CallBackStrResult {
    //true 成功 false 失败
    public void callback(boolean success,String callBack);
}
