/*
 * Holds one file's metadata in snake_case fields, each value stored as a String, with plain
 * getters and setters and no validation; file_size can be set from a long or from a String.
 */
package com.peltavan.imagepool.bean;

public class FileMetaBean {
    private String doc_type;
    private String tenant_id;
    private String task_id;
    private String event_id;
    private String file_name;
    /**
     * Stays text whichever setFile_size overload is used.
     */
    private String file_size;
    private String file_folder;
    private String file_md5;
    private String creater;
    private String collect_from;
    private String system_from;

    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    /**
     * Converts by string concatenation: 2048L is stored as "2048", and -1L as "-1", since no range
     * check is made.
     */
    public void setFile_size(long file_size) {
        this.file_size = file_size + "";
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCollect_from() {
        return collect_from;
    }

    public void setCollect_from(String collect_from) {
        this.collect_from = collect_from;
    }

    public String getSystem_from() {
        return system_from;
    }

    public void setSystem_from(String system_from) {
        this.system_from = system_from;
    }

    /**
     * Writes the same field as the long overload, storing null or non-numeric text as given; the
     * last setter call decides the value.
     */
    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
}
