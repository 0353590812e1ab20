/*
 * Holds a call's outcome as a result string, a byte array and an int error code that defaults to
 * 0. Its accessors do no validation.
 */
package com.peltavan.imagepool.bean;

public class ParseJniBean {

   private String jasonRst;

   private byte[] dataRst;

   private int errorCode;

    public String getJasonRst() {
        return jasonRst;
    }

    public void setJasonRst(String jasonRst) {
        this.jasonRst = jasonRst;
    }

    public byte[] getDataRst() {
        return dataRst;
    }

    public void setDataRst(byte[] dataRst) {
        this.dataRst = dataRst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
