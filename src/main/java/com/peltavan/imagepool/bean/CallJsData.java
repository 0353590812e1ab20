/*
 * Holds one file record as String fields plus an Integer rotation angle, with no logic beyond
 * getters, setters and toString. The setters store whatever they receive, including null or empty
 * strings, without any checks.
 */
package com.peltavan.imagepool.bean;

/**
 * 给js的webView的数据，返回给js
 */
public class CallJsData {

    private String old_file_id;  //文件原文件夹ID

    private String file_id;   //文件id

    private String file_name;   //文件名字

    private String file_url;    //唯一标识符

    private String file_folder;   //文件夹名称

    private String upload_state;   //上架状态

    /**
     * This is a String, so callers must compare text; for example "2".equals(getFile_type()) is
     * correct, while comparing it against the number 2 never matches.
     */
    private String file_type;      //类型，1代表pdf文件，2代表图片，3代表视频

    private String file_suffix;      //文件后缀名,如jgp,png,pdf等

    /**
     * Boxed Integer, so it is null until set. Unboxing it to an int while it is null throws a
     * NullPointerException, so callers must check for null first.
     */
    private Integer rotateAngle;  //文件旋转角度

    private String label;   //仅针对merge合并页面

    private String uploadRecv;   //接收状态

    private String lastUpdateTime;   //最新更新时间

    private String cus1;//备用

    private String cus2;//备用

    private String cus_name;//备用

    private String lastUpdateUser;//备用

    private String check_user;//备用

    /**
     * The address and the two coordinates are kept as plain Strings; no format or range is checked
     * here.
     */
    private String upload_address;

    private String longi_tude;
    private String tati_tude;

    public String getCus1() {
        return cus1;
    }

    public void setCus1(String cus1) {
        this.cus1 = cus1;
    }

    public String getCus2() {
        return cus2;
    }

    public void setCus2(String cus2) {
        this.cus2 = cus2;
    }

    public String getCus_name() {
        return cus_name;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public String getCheck_user() {
        return check_user;
    }

    public void setCheck_user(String check_user) {
        this.check_user = check_user;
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

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getUploadRecv() {
        return uploadRecv;
    }

    public void setUploadRecv(String uploadRecv) {
        this.uploadRecv = uploadRecv;
    }

    /**
     * Returns the boxed value as is, so it can return null.
     */
    public Integer getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(Integer rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOld_file_id() {
        return old_file_id;
    }

    public void setOld_file_id(String old_file_id) {
        this.old_file_id = old_file_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
    }

    public String getUpload_state() {
        return upload_state;
    }

    public void setUpload_state(String upload_state) {
        this.upload_state = upload_state;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_suffix() {
        return file_suffix;
    }

    public void setFile_suffix(String file_suffix) {
        this.file_suffix = file_suffix;
    }

    /**
     * Prints only the twelve fields from old_file_id through lastUpdateTime. Strings are quoted
     * and rotateAngle is not; a null string prints as 'null'. The spare cus fields, the two user
     * fields, the address and the coordinates do not appear, so log output will not show them.
     */
    @Override
    public String toString() {
        return "CallJsData{" +
                "old_file_id='" + old_file_id + '\'' +
                ", file_id='" + file_id + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_folder='" + file_folder + '\'' +
                ", upload_state='" + upload_state + '\'' +
                ", file_type='" + file_type + '\'' +
                ", file_suffix='" + file_suffix + '\'' +
                ", rotateAngle=" + rotateAngle +
                ", label='" + label + '\'' +
                ", uploadRecv='" + uploadRecv + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                '}';
    }
}
