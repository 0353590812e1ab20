/*
 * Maps one image tag to the tb_imgtag table through ORMLite, storing its name in
 * JavaBase64Util-encoded form, a custom flag and an image count. ORMLite fills poolImages with the
 * PoolImage rows whose imgtag_id column refers to this tag.
 */
package com.zenrerix.library_base.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "tb_imgtag")
public class ImageTag implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;  //自增
    @DatabaseField
    private String name;//图片标签名
    @DatabaseField
    private boolean isCustom;//是否自定义
    /**
     * A stored count changed only through setImageNum; nothing here derives it from poolImages, so
     * the two can differ.
     */
    @DatabaseField
    private int imageNum;

    //图像标签和图像池照片是一对多的关系
    @ForeignCollectionField
    private Collection<PoolImage> poolImages;

    /**
     * ORMLite needs this no-argument constructor to build tags when it reads rows.
     */
    public ImageTag() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return JavaBase64Util.decode(name);
    }

    public void setName(String name) {
        this.name = JavaBase64Util.encode(name);
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public Collection<PoolImage> getPoolImages() {
        return poolImages;
    }

    public void setPoolImages(Collection<PoolImage> poolImages) {
        this.poolImages = poolImages;
    }


}
