/*
 * An ORMLite row with a generated id. The poolImage reference is stored as the image_id column and
 * may be null.
 */
package com.gz.peltavan.gzbankimg.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 识别出的一行，属于一张图片（PoolImage.linesBeanList）
 */
@DatabaseTable
public class LinesBean implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(foreign = true, columnName = "image_id", canBeNull = true)
    private PoolImage poolImage;
}
