/*
 * Maps one image to the tb_image table through ORMLite. It holds file and thumbnail paths,
 * optional full-image and thumbnail bytes, capture metadata, rotation values and state flags.
 * Foreign links to a PoolDir, PoolSeriNo, CompanyInfo and ImageTag are each loaded along with the
 * image because foreignAutoRefresh is set. setImage and setThumImage turn a Bitmap into bytes
 * through Bimp.bmpToByteArray, and getBitmap and getThumBitmap decode those bytes back with a
 * chosen sample size, so the matching bytes must be set before a bitmap getter is called. equals
 * and hashCode both use picPath alone, so images are told apart by file path, not by id.
 */
package com.zenrerix.library_base.database.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenrerix.library_base.utils.Bimp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

@DatabaseTable(tableName = "tb_image")
public class PoolImage implements Serializable {
    @DatabaseField
    private String ocrinfo;
    /**
     * Not annotated, so ORMLite neither stores nor loads it; it exists only on the object and
     * appears in toString.
     */
    public int index;

    public String getOcrinfo() {
        return ocrinfo;
    }

    public void setOcrinfo(String ocrinfo) {
        this.ocrinfo = ocrinfo;
    }

    /**
     * A boxed Integer, so it stays null until set; unboxing a null result from the getter into an
     * int throws NullPointerException.
     */
    @DatabaseField
    private Integer source;// 来源

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    //图片和OCR识别框信息是一对多的关系
    @ForeignCollectionField
    private Collection<LinesBean> linesBeanList;

    /**
     * ORMLite fills this collection with the LinesBean rows whose foreign field points at this
     * image.
     */
    public Collection<LinesBean> getLinesBeanList() {
        return linesBeanList;
    }

    public void setLinesBeanList(Collection<LinesBean> linesBeanList) {
        this.linesBeanList = linesBeanList;
    }

    /**
     * Generated by ORMLite on insert; equals and hashCode ignore it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String picPath;

    /**
     * Named values 1 and 2 declared beside picType; nothing in this class compares picType with
     * them.
     */
    public static int TAXTYPE = 1;
    public static int BUSINESSTYPE = 2;
    @DatabaseField
    private int picType;
    @DatabaseField
    private int imgType;// 图片类型
    @DatabaseField
    private boolean isUpload;

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }
    @DatabaseField
    private String imageMachine;//照片设备名称
    @DatabaseField
    private String imageShootTime;//照片拍摄时间
    @DatabaseField
    private String imageDpi;//照片分辨率
    @DatabaseField
    private String imageLocation;//照片拍的的位置
    @DatabaseField
    private String imageLatitude;//纬度
    @DatabaseField
    private String imageLongitude;//经度
    @DatabaseField
    private String imageTitle;
    /**
     * Like source, this is a boxed Integer that stays null until set, and so is angel below.
     */
    @DatabaseField
    private Integer rotateAngel;//旋转角度
    @DatabaseField
    private Integer angel;//相对旋转
    @DatabaseField
    private boolean isStored;//是否为存证状态
    @DatabaseField(dataType = DataType.DATE)
    private Date date;

    /**
     * Full image bytes kept in the row as a blob, filled by setImage or setImageDate and read by
     * getBitmap.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] imageDate;
    /**
     * Thumbnail bytes, filled by setThumImage or setThumData and read by getThumBitmap.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] thumData;//缩略图

    /**
     * A nullable link stored in the dir_id column. foreignAutoRefresh makes ORMLite load the whole
     * PoolDir whenever an image is read, which costs an extra query per image.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "dir_id", foreignAutoRefresh = true)
    private PoolDir poolDir;


    //图片和序列号是多对一的关系
    @DatabaseField(foreign = true, columnName = "seri_id", foreignAutoRefresh = true, canBeNull = true)
    private PoolSeriNo poolSeriNo;

    /**
     * Not annotated, so unlike barCodeNew it is never written to the table and is lost once the
     * image is read back.
     */
    private String barCode;

    @DatabaseField
    private boolean isChecked;

    @DatabaseField
    private String barCodeNew;

    @DatabaseField
    private int companyType;

    //图片和公司是多对一的关系，多方建字段
    @DatabaseField(foreign = true, columnName = "companyinfo_id", foreignAutoRefresh = true, canBeNull = true)
    private CompanyInfo companyInfo;


    //图像存证中的标签对应字段
    @DatabaseField(foreign = true, columnName = "imgtag_id", foreignAutoRefresh = true, canBeNull = true)
    private ImageTag imageTag;


    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public ImageTag getImageTag() {
        return imageTag;
    }

    public void setImageTag(ImageTag imageTag) {
        this.imageTag = imageTag;
    }

    public PoolSeriNo getPoolSeriNo() {
        return poolSeriNo;
    }

    public void setPoolSeriNo(PoolSeriNo poolSeriNo) {
        this.poolSeriNo = poolSeriNo;
    }

    public String getBarCodeNew() {
        return barCodeNew;
    }

    public void setBarCodeNew(String barCodeNew) {
        this.barCodeNew = barCodeNew;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public Integer getAngel() {
        return angel;
    }

    public void setAngel(Integer angel) {
        this.angel = angel;
    }

    public Integer getRotateAngel() {
        return rotateAngel;
    }

    public void setRotateAngel(Integer rotateAngel) {
        this.rotateAngel = rotateAngel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isStored() {
        return isStored;
    }

    public void setStored(boolean stored) {
        this.isStored = stored;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getImageMachine() {
        return imageMachine;
    }

    public void setImageMachine(String imageMachine) {
        this.imageMachine = imageMachine;
    }

    public String getImageShootTime() {
        return imageShootTime;
    }

    public void setImageShootTime(String imageShootTime) {
        this.imageShootTime = imageShootTime;
    }

    public String getImageDpi() {
        return imageDpi;
    }

    public void setImageDpi(String imageDpi) {
        this.imageDpi = imageDpi;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getImageLatitude() {
        return imageLatitude;
    }

    public void setImageLatitude(String imageLatitude) {
        this.imageLatitude = imageLatitude;
    }

    public String getImageLongitude() {
        return imageLongitude;
    }

    public void setImageLongitude(String imageLongitude) {
        this.imageLongitude = imageLongitude;
    }

    public byte[] getImageDate() {
        return imageDate;
    }

    public void setImageDate(byte[] imageDate) {
        this.imageDate = imageDate;
    }

    public byte[] getThumData() {
        return thumData;
    }

    public void setThumData(byte[] thumData) {
        this.thumData = thumData;
    }

    public void setThumImage(Bitmap bt, int quality)//quality必须是压缩的数值，如30
    {
        // Whatever Bimp.bmpToByteArray returns for bt and quality replaces thumData; only the
        // bytes are kept, not the Bitmap.
        byte[] data = Bimp.bmpToByteArray(bt, quality);
        this.thumData = data;
    }

    public void setImage(Bitmap bt, int quality)//quality必须是压缩的数值，如30
    {
        // The same conversion as setThumImage, but the result replaces the full-image bytes.
        byte[] data = Bimp.bmpToByteArray(bt, quality);
        this.imageDate = data;
    }

    public Bitmap getBitmap(int num) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = num;//这代表这个大小的图片，长宽，像素的压缩比例，1代表原片，2代表0.5。
        // The decoder treats values below 1 as 1 and rounds other values down to a power of two,
        // so num 3 acts like 2. For example, a 4000×3000 image with num 4 decodes to 1000×750.
        // imageDate must be non-null, or .length throws NullPointerException, and bytes that are
        // not an image give null.
        return BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, options);
    }

    public Bitmap getThumBitmap(int num) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = num;
        // The same sampling as getBitmap, applied to thumData, which must also be non-null.
        return BitmapFactory.decodeByteArray(thumData, 0, thumData.length, options);
    }

    public PoolDir getPoolDir() {
        return poolDir;
    }

    public void setPoolDir(PoolDir poolDir) {
        this.poolDir = poolDir;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    @DatabaseField
    private String thumPath;

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    /**
     * Equality depends on picPath alone. A non-PoolImage, null, or another image with a null
     * picPath gives false. An image whose own picPath is null equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        PoolImage image;
        try {
            // Casting null succeeds, so null reaches the check below; any other type throws
            // ClassCastException, which is caught here.
            image = (PoolImage) o;
        } catch (Exception e) {
            return false;
        }
        if (image != null && image.getPicPath() != null) {
            return image.getPicPath().equals(picPath);
        } else return false;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal images hash alike. For example, two rows with
        // different ids but the same picPath count as one entry in a HashSet. A null picPath
        // hashes to 0.
        return picPath != null ? picPath.hashCode() : 0;
    }


    @Override
    public String toString() {
        // Arrays.toString prints every byte of imageDate and thumData at several characters per
        // byte, so a 100 KB image adds hundreds of thousands of characters. The output also
        // includes the unstored index and barCode fields and the toString output of each linked
        // object.
        return "PoolImage{" +
                "index=" + index +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", picPath='" + picPath + '\'' +
                ", thumPath='" + thumPath + '\'' +
                ", picType=" + picType +
                ", isUpload=" + isUpload +
                ", imageMachine='" + imageMachine + '\'' +
                ", imageShootTime='" + imageShootTime + '\'' +
                ", imageDpi='" + imageDpi + '\'' +
                ", imageLocation='" + imageLocation + '\'' +
                ", imageLatitude='" + imageLatitude + '\'' +
                ", imageLongitude='" + imageLongitude + '\'' +
                ", imageTitle='" + imageTitle + '\'' +
                ", rotateAngel=" + rotateAngel +
                ", angel=" + angel +
                ", source=" + source +
                ", isStored=" + isStored +
                ", date=" + date +
                ", imageDate=" + Arrays.toString(imageDate) +
                ", thumData=" + Arrays.toString(thumData) +
                ", poolDir=" + poolDir +
                ", poolSeriNo=" + poolSeriNo +
                ", barCode='" + barCode + '\'' +
                ", isChecked=" + isChecked +
                ", barCodeNew='" + barCodeNew + '\'' +
                ", companyType=" + companyType +
                ", companyInfo=" + companyInfo +
                ", imageTag=" + imageTag +
                ", linesBeanList=" + linesBeanList +
                ", imgType=" + imgType +
                '}';
    }

}
