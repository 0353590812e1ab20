/*
 * ORMLite entity for table tb_lines. Each row holds one recognised line with its field number,
 * type, text, bounding box and detail row number, and it can point to a PoolImage through the
 * image_id column. Most fields have a getter and a setter, while line_no is public with only a
 * setter and the image link can only be set.
 */
package com.zenrerix.library_base.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * OCR 识别的一行（字段）：序号 sn_Inner、内容和在图上的位置。字段名与识别结果 JSON 的键一致，
 * 通过 image_id 属于一张图片
 */
@DatabaseTable(tableName = "tb_lines")
public class LinesBean implements Serializable {
    /**
     * Assigned by the database on insert. This class has no accessor for it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int sn_Inner;//字段序号
    @DatabaseField
    private int lineType;
    @DatabaseField
    private String content;//识别内容
    /**
     * x and y, with width and height, form the line's box and are stored as REAL columns.
     */
    @DatabaseField
    private float x;
    @DatabaseField
    private float y;
    @DatabaseField
    private float width;
    @DatabaseField
    private float height;
    @DatabaseField
    public int line_no;//明细行号

    //识别行和图片是多对一的关系
    @DatabaseField(foreign = true, columnName = "image_id", canBeNull = true)
    private PoolImage poolImage;

    public int getSn_Inner() {
        return sn_Inner;
    }

    public void setSn_Inner(int sn_Inner) {
        this.sn_Inner = sn_Inner;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLine_no(int line_no) {
        this.line_no = line_no;
    }

    /**
     * ORMLite stores only the image's id in image_id. A null image leaves the column NULL, which
     * canBeNull allows.
     */
    public void setPoolImage(PoolImage poolImage) {
        this.poolImage = poolImage;
    }

    @Override
    public String toString() {
        // Leaves out id and the linked image.
        return "LinesBean{" +
                "sn_Inner=" + sn_Inner +
                ", lineType=" + lineType +
                ", content='" + content + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", line_no=" + line_no +
                '}';
    }
}
