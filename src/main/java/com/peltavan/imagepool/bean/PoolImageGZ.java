/*
 * ORMLite entity for the tbt_image table: each instance is one row holding an image's encoded
 * bytes, its thumbnail bytes, string metadata, and nullable foreign links to a PoolDir, an
 * ImageTag and a PoolSeriNo. Bitmaps enter through setImage and setThumImage, which encode them
 * via Bimp into byte-array columns. They leave through getBitmap and getThumBitmap, which decode
 * those bytes with BitmapFactory, so a setter must run, or a row be loaded, before the matching
 * getter. Line data sits in its own LinesBean table and is reached through a foreign collection.
 * Fields without @DatabaseField exist only on the in-memory object and are not written to the
 * table.
 */
package com.peltavan.imagepool.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.peltavan.imagepool.utils.Bimp;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;

import java.io.Serializable;
import java.util.Collection;

/**
 * 图片池中的图片，及其行识别数据
 */
@DatabaseTable(tableName = "tbt_image")
public class PoolImageGZ implements Serializable {

    //设置id，当前表的主键，自增类型
    //将id设为ormlite的自增ID类型
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int imgType;

    /**
     * Boxed Integer rather than int, so the column and getAngel() can hold null; assigning the
     * getter's result to an int without a null check throws NullPointerException on rows where it
     * was never set.
     */
    @DatabaseField
    private Integer angel;

    /**
     * Same boxed-null behaviour as angel; the two values are stored in separate columns and
     * nothing in this class combines them.
     */
    @DatabaseField
    private Integer rotateAngel;

    @DatabaseField
    private int currentDocType;

    @DatabaseField
    private int currentModel;

    public int index;

    @DatabaseField
    private int picType;

    @DatabaseField
    private String file_format;

    @DatabaseField
    private String imageTitle;
    //上传作业流水
    @DatabaseField
    private String busi_serial_no;
    //上传存图路径
    @DatabaseField
    private String file_folder;
    //上传存图名称
    @DatabaseField
    private String file_name;


    @DatabaseField
    private String file_url;

    @DatabaseField
    private String folderNum;

    /**
     * Read through isDelete() and written through setDelete(); ORMLite names the column after the
     * field, so the column stays isDelete whatever the accessors are called.
     */
    @DatabaseField
    private boolean isDelete;

    @DatabaseField
    private String old_file_id;

    @DatabaseField
    private String uploadStatus;

    @DatabaseField
    private String location;

    @DatabaseField
    private String latitude;

    @DatabaseField
    private String longitude;

    @DatabaseField
    private String file_id;

    //行识别数据
    @ForeignCollectionField
    private Collection<LinesBean> linesBeanList;

    @DatabaseField
    private boolean isEdit;


    //图片类型
    @DatabaseField(defaultValue = "img")
    private String type;


    private int imageWidth;
    private int imageHeight;
    /**
     *图片基本信息
     */
    //名字
    @DatabaseField
    private String name;
    //是否保存
    @DatabaseField
    private boolean isStored;
    //日期
    @DatabaseField
    private String date;
    //拍照手机机型
    @DatabaseField
    private String imageMachine;
    //拍照时间
    @DatabaseField
    private String imageShootTime;
    //分辨率
    @DatabaseField
    private String imageDpi;
    //定位地址
    @DatabaseField
    private String imageLocation;
    //纬度
    @DatabaseField
    private String imageLatitude;
    //经度
    @DatabaseField
    private String imageLongitude;

    @DatabaseField
    private String thumPath;

    @DatabaseField
    private String barCodeNew;

    //图片数据
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] imageDate;
    //缩略图数据
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] thumData;

    /*
     * 将此条目与PoolDir绑定
     * canBeNull设置为true，允许为null
     * foreign设置为true，表示PoolImage是PoolDir的外键表
     * columnName设置存储PoolDir中id的表字段名字
     * */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "dir_id", foreignAutoRefresh = true)
    private PoolDir poolDir;

    /**
     * 将此条目与ImageTag绑定
     * canBeNull设置为true，允许为null
     * foreign设置为true，表示PoolImage是ImageTag的外键表
     * columnName设置存储ImageTag中id的表字段名字
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "imgtag_id", foreignAutoRefresh = true)
    private ImageTag imageTag;

    /**
     * 将此条目与PoolSeriNo绑定
     * canBeNull设置为true，允许为null
     * foreign设置为true，表示PoolImage是PoolSeriNo的外键表
     * columnName设置存储PoolSeriNo中id的表字段名字
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "seri_id", foreignAutoRefresh = true)
    private PoolSeriNo poolSeriNo;
    /**
     * 条形码图片参数编号
     */
    private String barCode;


    /**
     * Not annotated, so a value set here lives only on this instance and is gone when the row is
     * read back from tbt_image.
     */
    private String ocrinfo;

    public String getOcrinfo() {
        return ocrinfo;
    }

    public void setOcrinfo(String ocrinfo) {
        this.ocrinfo = ocrinfo;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String getFile_format() {
        return file_format;
    }

    public void setFile_format(String file_format) {
        this.file_format = file_format;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    /**
     * The column is declared with defaultValue "img" for the created table, but a freshly
     * constructed object still returns null here until a value is set.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCurrentDocType() {
        return currentDocType;
    }

    public void setCurrentDocType(int currentDocType) {
        this.currentDocType = currentDocType;
    }

    public int getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(int currentModel) {
        this.currentModel = currentModel;
    }

    public String getOld_file_id() {
        return old_file_id;
    }

    public void setOld_file_id(String old_file_id) {
        this.old_file_id = old_file_id;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFolderNum() {
        return folderNum;
    }

    public void setFolderNum(String folderNum) {
        this.folderNum = folderNum;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_folder() {
        return file_folder;
    }

    public void setFile_folder(String file_folder) {
        this.file_folder = file_folder;
    }

    public String getBusi_serial_no() {
        return busi_serial_no;
    }

    public void setBusi_serial_no(String busi_serial_no) {
        this.busi_serial_no = busi_serial_no;
    }

    public String getFile_url() {
        return file_url;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public Collection<LinesBean> getLinesBeanList() {
        return linesBeanList;
    }

    public void setLinesBeanList(Collection<LinesBean> linesBeanList) {
        this.linesBeanList = linesBeanList;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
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

    public boolean isStored() {
        return isStored;
    }

    public void setStored(boolean stored) {
        isStored = stored;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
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

    /**
     * Stored as the seri_id foreign column; with foreignAutoRefresh the whole PoolSeriNo row is
     * loaded whenever this image is read, and this link is what PoolSeriNo's foreign collection of
     * images is built from.
     */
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

    //存图片 小图标，作为记录
    public void setThumImage(Bitmap bmp, int quality) {
        // Whatever byte array Bimp.bmpToByteArray returns for this bitmap and quality replaces
        // thumData; the Bitmap itself isn't kept, so later reads go through getThumBitmap decoding
        // these bytes.
        this.thumData = Bimp.bmpToByteArray(bmp, quality);
    }

    //存图片 原图
    public void setImage(Bitmap bmp, int quality) {
        // Same path as setThumImage, but it fills imageDate, the bytes read by getBitmap; quality
        // is handed to Bimp unchanged.
        this.imageDate = Bimp.bmpToByteArray(bmp, quality);
    }

    //原图
    public Bitmap getBitmap(int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Here quality is used as BitmapFactory's inSampleSize, a downsampling factor rather than
        // a compression level: 1 or less decodes at full size, and 2 halves width and height (a
        // 4000x3000 image comes out 2000x1500). The decoder rounds other values down to a power of
        // two.
        options.inSampleSize = quality;
        // Reads imageDate.length directly, so a row with no stored image throws
        // NullPointerException here; bytes that BitmapFactory can't decode give a null return
        // instead.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, options);
        return bitmap;
    }

    //小图标
    public Bitmap getThumBitmap(int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Same sampling rule as getBitmap, applied to thumData: it throws if no thumbnail bytes
        // were stored and returns null if they can't be decoded.
        options.inSampleSize = quality;
        Bitmap  bitmap = BitmapFactory.decodeByteArray(thumData, 0, thumData.length, options);
        return bitmap;
    }




    /**
     * dir_id foreign column with foreignAutoRefresh, so the linked PoolDir is fully loaded on each
     * read of this image; the result is null when no PoolDir is linked, which canBeNull permits.
     */
    public PoolDir getPoolDir() {
        return poolDir;
    }

    public void setPoolDir(PoolDir poolDir) {
        this.poolDir = poolDir;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Same foreign-column pattern as poolDir, on imgtag_id; the result may be null.
     */
    public ImageTag getImageTag() {
        return imageTag;
    }

    public void setImageTag(ImageTag imageTag) {
        this.imageTag = imageTag;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
