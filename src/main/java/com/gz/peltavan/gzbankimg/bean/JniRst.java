/*
 * Bundles what one native call returned: an int error code, a raw byte payload and a parsed result
 * list. Each part is set and read through plain accessors.
 */
package com.gz.peltavan.gzbankimg.bean;

import java.io.Serializable;
import java.util.Arrays;

public class JniRst implements Serializable {

    private int errorCode;
    private byte[] jniData;
    private JniRstBeanList jniRstJson;


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public byte[] getJniData() {
        return jniData;
    }

    public void setJniData(byte[] jniData) {
        this.jniData = jniData;
    }

    public JniRstBeanList getJniRstJson() {
        return jniRstJson;
    }

    public void setJniRstJson(JniRstBeanList jniRstJson) {
        this.jniRstJson = jniRstJson;
    }

    /**
     * Arrays.toString writes every byte as a signed decimal, so a large payload makes a very long
     * string; a null array prints as "null".
     */
    @Override
    public String toString() {
        return "JniRst{" +
                "errorCode=" + errorCode +
                ", jniData=" + Arrays.toString(jniData) +
                ", jniRstJson=" + jniRstJson +
                '}';
    }


}
