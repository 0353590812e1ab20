/*
 * Carries the description of one image upload as plain strings: session and system identifiers,
 * order and bill numbers, scan method, folder and file naming, format, MD5, batch numbers, counts,
 * location, plus a JSON object of extra fields. Each field is read and written only through its
 * own getter and setter. These store and return the value as given, with no checks, conversion or
 * defaults, so any field stays null until it is set. No accessor depends on another, so fields may
 * be filled in any order. toString builds a one-line dump for logging.
 */
package com.peltavan.imagepool.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 图片上传信息
 */

public class FileUploadBean {

    /**
     * sid and systemFlag are stored separately, and nothing in this class enforces the pairing
     * described on systemFlag.
     */
    private String sid;//sid(客户端 根据登录会话生成)
    private String key;//唯一id
    private String systemFlag;//系统标志 和sid保持对应关系
    private String busi_serial_no;//订单id
    private String bill_num;//票据号 填写票据上的编号
    /**
     * Any string is accepted here; save and take are a convention that this class does not check.
     */
    private String scanMethod;//扫描方式 扫描件（save）拍照件（take）
    private String file_folder;//文件夹 给上传文件取的名字
    /**
     * file_format and file_format_name are independent fields, so setting jpg in one does not fill
     * JPG in the other; both must be set.
     */
    private String file_format;//文件格式 文件的格式 例如：jpg或png
    private String file_format_name;//文件格式Name 文件的格式 例如：JPG
    private String file_name;//文件名称
    private String old_file_id;//原文件id
    private String sort_type;//排序方式
    private String file_id;//文件id
    private String MD5;//文件md5
    /**
     * num and folderNum are counts held as strings, so callers must parse them and handle null or
     * non-numeric text themselves.
     */
    private String num;//上传总数量
    private String upload_batch_id;//系统定义唯一标识
    private String systemCode;//系统标志代码
    private String batch_scan_no;//扫描批次号
    private String bill_name;//票据名称

    private String orgCode;//机构代码

    private String type_img;//图片类型
    private String upload_address;//上传地址

    /**
     * Both coordinates are kept as the text supplied, with no range or number check.
     */
    private String longi_tude;// 经度
    private String tati_tude;// 纬度


    /**
     * Accessor names copy the field spelling, underscores included (getType_img,
     * getBusi_serial_no), so anything that maps properties by getter name sees those spellings.
     */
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

    public String getUpload_address() {
        return upload_address;
    }

    public void setUpload_address(String upload_address) {
        this.upload_address = upload_address;
    }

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

    /** 自定义数据 **/
    private JSONObject custom;//自定义必要字段
    /** 文件夹数量 **/
    private String folderNum;//上传的资料最终保存文件夹数量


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

    /**
     * The value is kept as given; nothing here computes a hash or checks its format.
     */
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

    /**
     * custom is the only field that is not a String, and it is null until setCustom is called.
     */
    public JSONObject getCustom() {
        return custom;
    }

    /**
     * Keeps the caller's JSONObject reference rather than a copy, so later edits to that object
     * show up through getCustom and in toString.
     */
    public void setCustom(JSONObject custom) {
        this.custom = custom;
    }

    public String getFolderNum() {
        return folderNum;
    }

    public void setFolderNum(String folderNum) {
        this.folderNum = folderNum;
    }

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
