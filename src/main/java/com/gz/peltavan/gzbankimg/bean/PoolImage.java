/*
 * Holds one stored image as an ORMLite row of table tb_image: its metadata, upload and server
 * fields, and the encoded full image and thumbnail kept as byte arrays. setImage and setThumImage
 * compress a Bitmap through Bimp.bmpToByteArray into those arrays, and getBitmap and getThumBitmap
 * decode them back at a chosen sample size. So a decode call needs the matching setter or a
 * database load to have filled its array first. Foreign fields link each image to a PoolSeriNo, a
 * PoolDir and an ImageTag, and a foreign collection gathers its LinesBean rows. Fields without
 * @DatabaseField live only in memory and in Java serialization.
 */
package com.gz.peltavan.gzbankimg.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltavan.imagepool.utils.Bimp;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "tb_image")
public class PoolImage implements Serializable {
	public int index;

	@DatabaseField
	private String name;// 该图片名称

	@DatabaseField
	private String date;// 图片创建时间

	/**
	 * The database assigns this on create, so it stays 0 on a new object until the DAO has
	 * inserted it.
	 */
	@DatabaseField(generatedId = true)
	private int id;// 数据库表中图片的ID，唯一值

	/**
	 * Stored as a blob column; setThumImage fills it and getThumBitmap decodes it.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] thumData;// 该图片的缩略图的byte[]形式

	@DatabaseField
	private String thumPath;// 该图片的缩略图的存储路径的形式

	/**
	 * Holds the encoded image bytes, not a date; setImage fills it and getBitmap decodes it.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] imageDate;// 该图片的文件的byte[]形式

	@DatabaseField
	private boolean isStored;// 该图片是否已经存储到sd卡中，true：是，false:否

	@DatabaseField
	private String location;//图片位置信息
	@DatabaseField
	private String latitude;//纬度
	@DatabaseField
	private String  longitude;//经度

	@DatabaseField
	private String file_format;//文件格式：png等
	private int imageWidth;//图片宽度
	private int imageHeight;//图片高度
	@DatabaseField
	private int currentModel;

	/**
	 * A column default in the schema ORMLite creates for tb_image.
	 */
	@DatabaseField( defaultValue = "img")
	private String type;
	@DatabaseField
	private int currentDocType;

	@DatabaseField
	private int imgType;

	@DatabaseField
	private String old_file_id;//之前的image_id在数据库中保存一次

	@DatabaseField
	private boolean isEdit;//图片有没有进行编辑
	@DatabaseField
	private boolean isDelete;


	@DatabaseField
	private String uploadStatus;//上传状态标记

	@DatabaseField
	private String folderNum;//文件夹编号

	@DatabaseField
	private String file_name;//文件的名称

	@DatabaseField
	private String file_folder;//文件所在的文件夹

	@DatabaseField
	private String busi_serial_no;//业务流水条号
	@DatabaseField
	private String file_url;//存储服务器文件路径

	@DatabaseField
	private String file_id;//存储服务器文件ID

	/**
	 * ORMLite fills this with the LinesBean rows whose foreign field points at this image; eager
	 * is not set, so the rows are fetched when the collection is iterated rather than when the
	 * image is loaded.
	 */
	@ForeignCollectionField
	private Collection<LinesBean> linesBeanList;

	@DatabaseField
	private int picType;//图片类型


	/**
	 * Boxed Integer so the column can hold null when no angle has been recorded, unlike the int
	 * fields, which default to 0.
	 */
	@DatabaseField
	private Integer angel;//图片角度
	@DatabaseField
	private Integer rotateAngel;//旋转后图片角度

	@DatabaseField
	private String barCodeNew;

	/**
	 * Stored as the seri_id column holding the PoolSeriNo id; foreignAutoRefresh makes each query
	 * also load that serial's own fields, at the cost of an extra lookup per image, and null means
	 * the image belongs to no serial.
	 */
	@DatabaseField(canBeNull = true, columnName = "seri_id", foreign = true,foreignAutoRefresh = true)
	private PoolSeriNo poolSeriNo;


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

	/**
	 * Only a stored flag: setting it removes no row, so queries see flagged images unless they
	 * filter on this column.
	 */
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

	/**
	 * Read this only after the row has been created if it is to be used as a key.
	 */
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

	public void setStored(boolean isStored) {
		this.isStored = isStored;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}


	@DatabaseField
	private String imageMachine;//设备型号
	@DatabaseField
	private String imageShootTime;//拍摄时间
	@DatabaseField
	private String imageDpi;//图片分辨率
	@DatabaseField
	private String imageLocation;//拍摄位置
	@DatabaseField
	private String imageLatitude;//图片纬度
	@DatabaseField
	private String imageLongitude;//图片经度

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

	/**
	 * Replaces any earlier thumbnail bytes; the change reaches the database only when the object
	 * is saved through its DAO.
	 */
	public void setThumImage(Bitmap bitmap, int quality) {
		thumData = Bimp.bmpToByteArray(bitmap, quality);
	}

	/**
	 * Encodes at the given quality and overwrites imageDate; like the thumbnail, it is persisted
	 * only on a later DAO create or update.
	 */
	public void setImage(Bitmap bitmap, int quality) {
		imageDate = Bimp.bmpToByteArray(bitmap, quality);
	}

	/**
	 * inSampleSize shrinks each side by num: with num 4, a 4000x3000 image decodes as 1000x750, a
	 * sixteenth of the pixels. Android rounds other values down to a power of two and treats
	 * values of 1 or less as full size. imageDate must be non-null, and the call returns null if
	 * the bytes cannot be decoded.
	 */
	public Bitmap getBitmap(int num) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = num;
		return BitmapFactory.decodeByteArray(imageDate, 0, imageDate.length, options);
	}
	/**
	 * Same sampling as getBitmap, applied to thumData, which must have been set by setThumImage or
	 * loaded from the database.
	 */
	public Bitmap getThumBitmap(int num) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = num;
		return BitmapFactory.decodeByteArray(thumData, 0, thumData.length, options);
	}

	public PoolDir getPoolDir() {
		return poolDir;
	}

	public void setPoolDir(PoolDir poolDir) {
		this.poolDir = poolDir;
	}

	/**
	 * Stored as dir_id; may be null, and is refreshed from tb_image queries like poolSeriNo.
	 */
	@DatabaseField(canBeNull = true, columnName = "dir_id", foreign = true,foreignAutoRefresh = true)
	private PoolDir poolDir;

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	/**
	 * Not a column, so it is lost on reload; barCodeNew is the persisted bar code field.
	 */
	private String barCode;


	public ImageTag getImageTag() {
		return imageTag;
	}

	public void setImageTag(ImageTag imageTag) {
		this.imageTag = imageTag;
	}

	/**
	 * Stored as imgtag_id and auto-refreshed, so a loaded image carries a filled ImageTag or null.
	 */
	@DatabaseField(canBeNull = true, columnName = "imgtag_id", foreign = true,foreignAutoRefresh = true)
	private ImageTag imageTag;

	public String getImageTitle() {
		return imageTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	@DatabaseField
	private String imageTitle;

	public int getImgType() {
		return imgType;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
}
