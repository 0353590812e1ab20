/*
 * Carries a flat set of string parameters, among them a serial number, token, stage code, channel,
 * operator, ip and port, that other code fills and reads as a group. It has no logic of its own:
 * every field starts as null from the implicit no-argument constructor, and each getter returns
 * exactly what its setter last stored. zenrerix, version and sid can also be written straight to
 * the field, so one of them may hold a value even though its setter was never called.
 */
package com.gz.peltavan.gzbankimg.bean;

/**
 * 二维码bean
 */
public class ErweimaBean {
    /**
     * busi_serial_no and cus_id keep their underscores in the accessor names (getBusi_serial_no,
     * getCus_id), so any code that binds values by accessor name must use those exact spellings.
     */
    private String busi_serial_no;//业务流水号
    private String token;//token
    private String busiStageCode;//节点编码
    private String operType;//操作类型
    private String systemCode;//应用标识
    private String busiTypeCode;//业务类型
    private String busiChannelCode;//业务机构号
    private String cus_id;//操作员号
    private String oegCode;//业务子部门号
    private String osType;//ostype
    private String scanType;//模式
    /**
     * ip and port are both plain strings; nothing here checks that port is numeric or that ip is a
     * well-formed address, so callers must parse and validate them before use.
     */
    private String ip;//ip
    private String port;//port
    private String flag;//flag
    /**
     * istest has no default and no marker of its accepted values; it stays null until setIstest is
     * called.
     */
    private String istest;
    /**
     * zenrerix, version and sid are public, so other code can assign them directly without going
     * through the setters.
     */
    public String zenrerix;
    public String version;
    public String sid;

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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getBusi_serial_no() {
        return busi_serial_no;
    }

    public void setBusi_serial_no(String busi_serial_no) {
        this.busi_serial_no = busi_serial_no;
    }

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
}
