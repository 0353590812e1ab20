/*
 * Maps one serial-number record to the tb_seri table through ORMLite, keeping the number in
 * JavaBase64Util-encoded form alongside an int task state. ORMLite fills poolImages1 with the
 * PoolImage rows whose seri_id column points at this record.
 */
package com.zenrerix.library_base.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "tb_seri")
public class PoolSeriNo implements Serializable {
    @DatabaseField(generatedId=true)
    private int id;

    @DatabaseField()
    private String seriNo;

    @DatabaseField()
    private int taskstate;//云端任务标示

    @ForeignCollectionField
    private Collection<PoolImage> poolImages1;

    /**
     * ORMLite uses this no-argument constructor when it reads rows.
     */
    public PoolSeriNo() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSeriNo() {
        return JavaBase64Util.decode(seriNo);
    }

    public void setSeriNo(String seriNo) {
        this.seriNo = JavaBase64Util.encode(seriNo);
    }

    public int getTaskstate() {
        return taskstate;
    }

    public void setTaskstate(int taskstate) {
        this.taskstate = taskstate;
    }

    /**
     * The accessors are named getPoolImages and setPoolImages, but they read and write the
     * poolImages1 field.
     */
    public Collection<PoolImage> getPoolImages() {
        return poolImages1;
    }

    public void setPoolImages(Collection<PoolImage> poolImages) {
        this.poolImages1 = poolImages;
    }



}
