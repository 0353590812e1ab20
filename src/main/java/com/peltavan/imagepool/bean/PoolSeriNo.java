/*
 * ORMLite entity for tbt_seri: one row per record, with a generated id, a seriNo string and an int
 * task state. It is also the parent side of PoolImageGZ's seri_id link, whose images ORMLite
 * exposes through a foreign collection.
 */
package com.peltavan.imagepool.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * 作业流水
 **/
@DatabaseTable(tableName = "tbt_seri")
public class PoolSeriNo implements Serializable {

    //设置id，当前表的主键，自增类型
    //将id设为ormlite的自增ID类型
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String seriNo;

    @DatabaseField
    private int taskstate;

    //该流水下的图片
    @ForeignCollectionField
    private Collection<PoolImageGZ> poolImages1GZ;




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSeriNo() {
        return seriNo;
    }

    public void setSeriNo(String seriNo) {
        this.seriNo = seriNo;
    }

    public int getTaskstate() {
        return taskstate;
    }

    public void setTaskstate(int taskstate) {
        this.taskstate = taskstate;
    }

    /**
     * ORMLite fills poolImages1GZ with tbt_image rows whose seri_id equals this id; it is null on
     * an object built with new, and the accessor names differing from the field name do not affect
     * the mapping.
     */
    public Collection<PoolImageGZ> getPoolImages() {
        return poolImages1GZ;
    }

    public void setPoolImages(Collection<PoolImageGZ> poolImages) {
        this.poolImages1GZ = poolImages;
    }

}
