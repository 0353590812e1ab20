/*
 * Read-only pair of serial number and IMEI strings; nothing in this class assigns them.
 */
package com.peltavan.imagepool.bean;

/**
 * 上传请求：流水号和设备号
 */
public class UpRequestJson {
    private String serialNumber;
    private String IMEI;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIMEI() {
        return IMEI;
    }
}
