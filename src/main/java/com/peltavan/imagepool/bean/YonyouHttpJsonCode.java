/*
 * Holds eight private String fields, each reached only through a getter and setter pair that store
 * and return the value unchanged. Nothing checks, trims or copies the values, and every field
 * stays null until its setter runs, so a reader must be ready for null on any getter.
 */
package com.peltavan.imagepool.bean;

public class YonyouHttpJsonCode {
 /**
  * The field is spelled tenant_Id but its accessors are getTenant_id and setTenant_id, so tools
  * that read fields directly and tools that read through accessors see two different property
  * names for this one value.
  */
 private String tenant_Id;
 private String task_id;
 private String event_id;
 private String user_id;
 private String file_folder;
 private String collect_from;
 private String system_from;
 private String image_service_url;
 /**
  * Takes no arguments and sets nothing, so the object is filled after creation through the
  * setters.
  */
 public YonyouHttpJsonCode(){

 }

    public String getImage_service_url() {
        return image_service_url;
    }

    public void setImage_service_url(String image_service_url) {
        this.image_service_url = image_service_url;
    }

    public String getTenant_id() {
        return tenant_Id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_Id = tenant_id;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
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
}
