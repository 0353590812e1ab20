/*
 * Carries the metadata of one uploaded file: session id, key, serial and bill numbers, folder,
 * format, name, file ids, MD5, batch numbers, location and a free-form JSON object. Every field
 * except custom is a string, and each accessor pair simply stores and returns its value. toString
 * renders most of the fields as one line of text. Fields are null until set, since only the
 * implicit no-argument constructor exists.
 */
package com.gz.peltavan.gzbankimg.bean;

import com.alibaba.fastjson.JSONObject;

public class FileUploadBean {
    private String sid;//网络会话接口数据存储 用以存储SESSION ID
    private String key;//秘钥
    private String systemFlag;//节点编号
    /**
     * busi_serial_no, bill_num and the other underscore names keep their underscores in the
     * accessors (getBusi_serial_no, getBill_num), which matters to any code that binds fields by
     * accessor name.
     */
    private String busi_serial_no;//业务流水号
    private String bill_num;//单据号码
    private String scanMethod;//扫描方式
    private String file_folder;//文件夹名称
    private String file_format;//文件类型
    private String file_format_name;//文件格式名称
    private String file_name;//文件名称
    private String old_file_id;//原文件标识
    private String sort_type;//文件分类
    private String file_id;//文件标识
    /**
     * MD5 is held exactly as given; nothing in this class computes it or compares it with the
     * file.
     */
    private String MD5;//md5值
    /**
     * num and folderNum are strings, so counts and sequence numbers arrive as text; compared as
     * strings, "10" sorts before "9", so parse them before any numeric use.
     */
    private String num;//序号
    private String upload_batch_id;//上传批次编号
    private String systemCode;//应用标识
    private String batch_scan_no;//批量扫描编号
    private String bill_name;//单据名称
    /**
     * custom uses fastjson's JSONObject, unlike the org.json types in JniInputBean. getCustom
     * hands back the stored reference itself, so a caller that adds keys to the returned object
     * changes this bean's contents as well.
     */
    private JSONObject custom;//自定义参数添加
    private String folderNum;//folder下文件个数
    private String orgCode;//机构号

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    /**
     * type_img, upload_address, longi_tude and tati_tude are declared among the methods rather
     * than with the other fields. None of these four, and not orgCode either, appears in toString.
     */
    private String type_img;//图片类型

    public String getUpload_address() {
        return upload_address;
    }

    public void setUpload_address(String upload_address) {
        this.upload_address = upload_address;
    }

    private String upload_address;
    private String longi_tude;
    private String tati_tude;

    public String getLongi_tude() {
        return longi_tude;
    }

    public void setLongi_tude(String longi_tude) {
        this.longi_tude = longi_tude;
    }

    public String getTati_tude() {
        return tati_tude;
    }

    public void setTati_tude(String tati_tude) {
        this.tati_tude = tati_tude;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    public String getBusi_serial_no() {
        return busi_serial_no;
    }

    public void setBusi_serial_no(String busi_serial_no) {
        this.busi_serial_no = busi_serial_no;
    }

    public String getBill_num() {
        return bill_num;
    }

    public void setBill_num(String bill_num) {
        this.bill_num = bill_num;
    }

    public String getScanMethod() {
        return scanMethod;
    }

    public void setScanMethod(String scanMethod) {
        this.scanMethod = scanMethod;
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
    }

    public String getFile_format() {
        return file_format;
    }

    public void setFile_format(String file_format) {
        this.file_format = file_format;
    }

    public String getFile_format_name() {
        return file_format_name;
    }

    public void setFile_format_name(String file_format_name) {
        this.file_format_name = file_format_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getOld_file_id() {
        return old_file_id;
    }

    public void setOld_file_id(String old_file_id) {
        this.old_file_id = old_file_id;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUpload_batch_id() {
        return upload_batch_id;
    }

    public void setUpload_batch_id(String upload_batch_id) {
        this.upload_batch_id = upload_batch_id;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getBatch_scan_no() {
        return batch_scan_no;
    }

    public void setBatch_scan_no(String batch_scan_no) {
        this.batch_scan_no = batch_scan_no;
    }

    public String getBill_name() {
        return bill_name;
    }

    public void setBill_name(String bill_name) {
        this.bill_name = bill_name;
    }

    public JSONObject getCustom() {
        return custom;

    }

    public void setCustom(JSONObject custom) {
        this.custom = custom;
    }

    public String getFolderNum() {
        return folderNum;
    }

    public void setFolderNum(String folderNum) {
        this.folderNum = folderNum;
    }

    /**
     * Builds the text by concatenation: string fields are wrapped in single quotes, and a null
     * field prints as the word null, so sid set to "a1" gives sid='a1' while an unset sid gives
     * sid='null'. custom is appended unquoted through its own toString. The fields appear in
     * declaration order from sid through folderNum.
     */
    @Override
    public String toString() {
        return "FileUploadBean{" +
                "sid='" + sid + '\'' +
                ", key='" + key + '\'' +
                ", systemFlag='" + systemFlag + '\'' +
                ", busi_serial_no='" + busi_serial_no + '\'' +
                ", bill_num='" + bill_num + '\'' +
                ", scanMethod='" + scanMethod + '\'' +
                ", file_folder='" + file_folder + '\'' +
                ", file_format='" + file_format + '\'' +
                ", file_format_name='" + file_format_name + '\'' +
                ", file_name='" + file_name + '\'' +
                ", old_file_id='" + old_file_id + '\'' +
                ", sort_type='" + sort_type + '\'' +
                ", file_id='" + file_id + '\'' +
                ", MD5='" + MD5 + '\'' +
                ", num='" + num + '\'' +
                ", upload_batch_id='" + upload_batch_id + '\'' +
                ", systemCode='" + systemCode + '\'' +
                ", batch_scan_no='" + batch_scan_no + '\'' +
                ", bill_name='" + bill_name + '\'' +
                ", custom=" + custom +
                ", folderNum='" + folderNum + '\'' +
                '}';
    }
}
