/*
 * Plain mutable holder with public fields. Booleans start false, strings null and index 0 until
 * assigned.
 */
package bean;

/**
 * 扫描得到的一张图片：保存路径、标题、序号；show/toDel 为管理模式的勾选状态
 */
public class ImageData {
    public boolean show;
    public boolean toDel;
    public String picPath;
    public String title;
    public int index;
    public boolean isBottom;
}
