/*
 * Describes one folder tile in an image grid: its name, how many images it holds and the path of a
 * thumbnail. Values are stored without checks, and num defaults to 0.
 */
package com.peltavan.imagepool.bean;

public class ImgGridItem {

    /**
     * 文件夹名称
     */
    private String name;
    /**
     * 文件夹里的图片数量
     */
    private int num;
    /**
     * 文件夹内的图片缩略图
     */
    private String thumPath;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
