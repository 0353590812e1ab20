/*
 * Bundles an int error code, a raw byte array and a JniRstBeanList. Each is set independently
 * through setters with no validation, and all start as 0 or null.
 */
package com.peltavan.imagepool.bean;

import java.io.Serializable;
import java.util.Arrays;

public class JniRst implements Serializable{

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

    @Override
    public String toString() {
        // Arrays.toString lists every byte of jniData as a decimal number, so a large buffer
        // yields a very long string. A null array prints as null.
        return "JniRst{" +
                "errorCode=" + errorCode +
                ", jniData=" + Arrays.toString(jniData) +
                ", jniRstJson=" + jniRstJson +
                '}';
    }
}
