/*
 * ORMLite maps this to a table with an id the database assigns on insert and a name column. Only
 * the name can be read here.
 */
package com.gz.peltavan.gzbankimg.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 图片标签，图片通过 tb_image.imgtag_id 引用
 */
@DatabaseTable
public class ImageTag implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;//标签名

    public String getName() {
        return name;
    }
}
