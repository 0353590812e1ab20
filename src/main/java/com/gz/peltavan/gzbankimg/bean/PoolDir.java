/*
 * An ORMLite table with only a database-generated id. getId returns 0 until the row has been
 * inserted.
 */
package com.gz.peltavan.gzbankimg.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 影像分组，图片通过 tb_image.dir_id 归属分组
 */
@DatabaseTable
public class PoolDir implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }
}
