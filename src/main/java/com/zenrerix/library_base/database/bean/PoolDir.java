/*
 * ORMLite entity for table tb_dir. It holds a generated id, a name and a foreign collection that
 * ORMLite fills with the PoolImage rows pointing at this directory when the row is queried.
 */
package com.zenrerix.library_base.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * 影像池分组（文件夹），图片通过 tb_image.dir_id 归属分组
 */
@DatabaseTable(tableName = "tb_dir")
public class PoolDir implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;//分组名称

    //分组和图片是一对多的关系
    @ForeignCollectionField
    private Collection<PoolImage> poolImages;

    public int getId() {
        return id;
    }

    /**
     * The database normally sets id on create; setting it by hand chooses which row an update or
     * delete targets.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoolImages(Collection<PoolImage> poolImages) {
        this.poolImages = poolImages;
    }
}
