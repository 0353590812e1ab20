/*
 * Holds one video file record as String fields only. It has the same fields as CallJsData except
 * rotateAngle and label, and it adds two picture URLs.
 */
package com.peltavan.imagepool.bean;

/**
 * This class does not extend CallJsData. A change to a field both classes share, such as
 * upload_state, has to be made in each class separately.
 */
public class CallJsVideoData {

    private String old_file_id;  //文件原文件夹ID

    private String file_id;   //文件id

    private String file_name;   //文件名字

    private String file_url;    //唯一标识符

    private String file_folder;   //文件原文件名称

    private String upload_state;   //上架状态

    /**
     * Stored as text, so a check must compare strings, for example "3".equals(getFile_type()).
     */
    private String file_type;      //类型，1代表pdf文件，2代表图片，3代表视频

    private String file_suffix;      //文件后缀名,如jgp,png,pdf等

    private String uploadRecv;   //接收状态

    private String lastUpdateTime;   //最新更新时间

    /**
     * The two picture URLs are independent fields and are not derived from file_url; each must be
     * set explicitly, otherwise it stays null.
     */
    private String videoSmallPicUrl;

    private String videoPicUrl;

    private String upload_address;

    /**
     * The coordinates are plain Strings with no format or range check.
     */
    private String longi_tude;
    private String tati_tude;

    /**
     * The spare fields cus1, cus2, cus_name, lastUpdateUser and check_user have getters and
     * setters but are left out of toString.
     */
    private String cus1;//备用

    private String cus2;//备用

    private String cus_name;//备用

    private String lastUpdateUser;//备用

    private String check_user;//备用


    /**
     * None of the setters validate input, so null or empty strings are stored as given.
     */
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

    public String getVideoSmallPicUrl() {
        return videoSmallPicUrl;
    }

    public void setVideoSmallPicUrl(String videoSmallPicUrl) {
        this.videoSmallPicUrl = videoSmallPicUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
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

    public String getOld_file_id() {
        return old_file_id;
    }

    public void setOld_file_id(String old_file_id) {
        this.old_file_id = old_file_id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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

    public String getUploadRecv() {
        return uploadRecv;
    }

    public void setUploadRecv(String uploadRecv) {
        this.uploadRecv = uploadRecv;
    }

    /**
     * Prints fifteen fields, leaving out the five spare ones. Unlike CallJsData's toString, this
     * one includes upload_address, longi_tude and tati_tude, plus both picture URLs.
     */
    @Override
    public String toString() {
        return "CallJsVideoData{" +
                "old_file_id='" + old_file_id + '\'' +
                ", file_id='" + file_id + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_folder='" + file_folder + '\'' +
                ", upload_state='" + upload_state + '\'' +
                ", file_type='" + file_type + '\'' +
                ", file_suffix='" + file_suffix + '\'' +
                ", uploadRecv='" + uploadRecv + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", upload_address='" + upload_address + '\'' +
                ", longi_tude='" + longi_tude + '\'' +
                ", tati_tude='" + tati_tude + '\'' +
                ", videoSmallPicUrl='" + videoSmallPicUrl + '\'' +
                ", videoPicUrl='" + videoPicUrl + '\'' +
                '}';
    }
}
