/*
 * Holds request or task metadata as plain String fields. These cover identifiers such as the
 * serial number, sid, pcSid and batchid, plus address and port, duration, document and folder
 * names, company, user and business types, version strings and a skip flag. Every value is a
 * String, including the port number, duration and skip flag, so no parsing or range check happens
 * here. Two separate fields, IP and ip, store an address, each with its own accessor pair, and two
 * setters write companycode. toString reports only part of the fields.
 */
package com.peltavan.imagepool.bean;

public class JsonCode {
    private String serialNumber;
    /**
     * IP is read and written only through getIP and setIP, and it is the address field that
     * toString prints. It has no link to the lowercase ip field declared below.
     */
    private String IP;//ip地址
    private String portNumber;//端口号
    private String duration;//耗时
    private String docName;//文档名称
    private String taskcreatetime;
    private String fileseq;
    private String companycode;//公司代码
    private String userType;//用户类型
    private String bussinessType;//业务类型
    private String version;//版本号
    private String otherinfo;
    /**
     * tims_version and batchid are public, so they can change without going through their setters.
     * Both appear in toString.
     */
    public String tims_version;
    private String type;
    private String sid;
    public String batchid;

    /**
     * getIp and setIp work on the lowercase ip field, not on IP, so a value set through setIP is
     * not seen here and the reverse also holds. For example, after setIP("a") on a new instance,
     * getIp() still returns null.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private String ip;
    private String folder_code;
    private String file_folder;
    private String batch_scan_no;
    private String pcSid;
    private String projectContextPath;
    /**
     * isSkipGZSDK is a String, not a boolean, so callers must compare its text themselves. It
     * defaults to null.
     */
    private String isSkipGZSDK;

    public String getFolder_code() {
        return folder_code;
    }

    public void setFolder_code(String folder_code) {
        this.folder_code = folder_code;
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
    }

    public String getBatch_scan_no() {
        return batch_scan_no;
    }

    public void setBatch_scan_no(String batch_scan_no) {
        this.batch_scan_no = batch_scan_no;
    }

    public String getPcSid() {
        return pcSid;
    }

    public void setPcSid(String pcSid) {
        this.pcSid = pcSid;
    }

    public String getProjectContextPath() {
        return projectContextPath;
    }

    public void setProjectContextPath(String projectContextPath) {
        this.projectContextPath = projectContextPath;
    }

    public String getIsSkipGZSDK() {
        return isSkipGZSDK;
    }

    public void setIsSkipGZSDK(String isSkipGZSDK) {
        this.isSkipGZSDK = isSkipGZSDK;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public String getTims_version() {
        return tims_version;
    }

    public void setTims_version(String tims_version) {
        this.tims_version = tims_version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Leaves every field null.
     */
    public JsonCode(){

    }

    public JsonCode(String serialNumber, String IP, String portNumber, String type, String version, String duration, String docName) {
        this.serialNumber = serialNumber;
        this.IP = IP;
        this.portNumber = portNumber;
        this.duration = duration;
        this.docName = docName;
        this.taskcreatetime = taskcreatetime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getTaskcreatetime() {
        return taskcreatetime;
    }

    public void setTaskcreatetime(String taskcreatetime) {
        this.taskcreatetime = taskcreatetime;
    }

    public String getFileseq() {
        return fileseq;
    }

    public String getCompanycode() {
        return companycode;
    }

    /**
     * setCompanyCode and setCompanycode both assign companycode, so whichever runs last wins.
     * getCompanycode is its only reader.
     */
    public void setCompanyCode(String companyCode) {
        this.companycode = companyCode;
    }

    public void setFileseq(String fileseq) {
        this.fileseq = fileseq;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    @Override
    public String toString() {
        // Omits ip, folder_code, file_folder, batch_scan_no, pcSid, projectContextPath and
        // isSkipGZSDK, so those values never show in this text. A null field prints as 'null'
        // inside the quotes, e.g. portNumber='null'.
        return "JsonCode{" +
                "portNumber='" + portNumber + '\'' +
                ", taskcreatetime='" + taskcreatetime + '\'' +
                ", duration='" + duration + '\'' +
                ", docName='" + docName + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", batchid='" + batchid + '\'' +
                ", IP='" + IP + '\'' +
                ", fileseq='" + fileseq + '\'' +
                ", companycode='" + companycode + '\'' +
                ", userType='" + userType + '\'' +
                ", bussinessType='" + bussinessType + '\'' +
                ", version='" + version + '\'' +
                ", otherinfo='" + otherinfo + '\'' +
                ", tims_version='" + tims_version + '\'' +
                ", type='" + type + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
