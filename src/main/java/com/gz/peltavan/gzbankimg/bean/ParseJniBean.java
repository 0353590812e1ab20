/*
 * Carries a native result as JSON text, a byte payload and an int error code, each with a plain
 * getter and setter; unset fields read as null, null and 0.
 */
package com.gz.peltavan.gzbankimg.bean;

//封装C++ JNI解析后的数据
public class ParseJniBean {

    private String  jasonRst;//json结果
    private byte[] dataRst;//数据结果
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
