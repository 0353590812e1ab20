/*
 * Serializable base for recognition results. Its setters take ints and store them as decimal
 * strings, e.g. setValid(1) makes isValid() return "1".
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;

/***
 * 识别返回
 * @see IDIdentifyResult
 */
public class IdentifyResult implements Serializable {
    private String isValid;//内带数据是否有效
    private String isChecked;

    public String isValid() {
        return isValid;
    }

    public void setValid(int isValid) {
        this.isValid = isValid + "";
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked + "";
    }
}
