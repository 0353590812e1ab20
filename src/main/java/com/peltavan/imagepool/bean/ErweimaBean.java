/*
 * Gathers eighteen string parameters, among them ip, port, token, version and a range of code
 * fields such as busiStageCode, systemCode and osType, each with a plain getter and setter. Field
 * declarations are scattered between the accessors, so the full set is easiest to read from the
 * getter list. Numeric-looking values such as port are held as strings, so any conversion falls to
 * the code that reads them, and every field is null until set.
 */
package com.peltavan.imagepool.bean;

/**
 * sid, version and zenrerix are public, so they can be written without their setters. No setter in
 * this class validates its input.
 */
public class ErweimaBean
{

    private String token;
    private String ip;
    private String port;
    private String flag;
    public String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    /**
     * Declared after its accessors, which Java allows; the field still defaults to null.
     */
    private String istest;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    /**
     * port is stored as text; parse it before any numeric use, and expect null if it was never
     * set.
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * The underscore carries into the accessor names, so code looking for a camel-case
     * getBusiSerialNo will not find this one; the same holds for cus_id below.
     */
    public String getBusi_serial_no() {
        return busi_serial_no;
    }

    public void setBusi_serial_no(String busi_serial_no) {
        this.busi_serial_no = busi_serial_no;
    }

    private String busi_serial_no;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBusiStageCode() {
        return busiStageCode;
    }

    public void setBusiStageCode(String busiStageCode) {
        this.busiStageCode = busiStageCode;
    }

    /**
     * Here operType is a String, while ConnectorRequest holds an int operType, so values passed
     * between the two need conversion.
     */
    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getBusiTypeCode() {
        return busiTypeCode;
    }

    public void setBusiTypeCode(String busiTypeCode) {
        this.busiTypeCode = busiTypeCode;
    }

    public String getBusiChannelCode() {
        return busiChannelCode;
    }

    public void setBusiChannelCode(String busiChannelCode) {
        this.busiChannelCode = busiChannelCode;
    }

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    /**
     * oegCode is spelled as it stands; renaming the field or accessors changes the names every
     * caller and any name-based mapping rely on.
     */
    public String getOegCode() {
        return oegCode;
    }

    public void setOegCode(String oegCode) {
        this.oegCode = oegCode;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String busiStageCode;
    private String operType;
    private String systemCode;
    private String busiTypeCode;
    private String busiChannelCode;
    private String cus_id;
    private String oegCode;
    private String osType;
    private String scanType;
    public String version;
    public String zenrerix;

    public String getZenrerix() {
        return zenrerix;
    }

    public void setZenrerix(String zenrerix) {
        this.zenrerix = zenrerix;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
