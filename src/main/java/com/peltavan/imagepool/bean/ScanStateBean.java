/*
 * Write-only scan status record; task, user and image count are all strings, so a count has to be
 * converted to text before setImagenum.
 */
package com.peltavan.imagepool.bean;

/**
 * 扫描状态：任务、用户、已上传张数
 */
public class ScanStateBean {
    private String task_id;
    private String user_id;
    private String imagenum;

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setImagenum(String imagenum) {
        this.imagenum = imagenum;
    }
}
