/*
 * Wraps an ORMLite DAO for PoolImage rows with helpers to query, add, update and delete images.
 * The constructor gets the DAO from the shared DatabaseHelper and stores it in a static field, so
 * the static methods work only after at least one ImageDao has been constructed. SQL errors are
 * printed and swallowed, so callers get null, an empty list or a default value instead of an
 * exception. The soft-delete methods set the delete flag and save the row; deleteImgByFileId and
 * deleteImgByFileIdAndNum then also remove it.
 */
package com.gz.peltavan.gzbankimg.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.gz.peltavan.gzbankimg.bean.PoolDir;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageDao {
  /**
   * Shared by all instances and the static methods; each construction reassigns it with the
   * helper's cached DAO.
   */
  private static Dao<PoolImage, Integer> imageDaoOpe;
  private DatabaseHelper helper;

  public ImageDao(Context context) {
    try {
      helper = DatabaseHelper.getHelper(context);
      imageDaoOpe = helper.getDao(PoolImage.class);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 添加
   *
   * @param image
   */
  public void add(PoolImage image) {
    try {
      imageDaoOpe.create(image);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 影像一览的多条件查询
   * @param dir2
   * @param storedState 当前是否存下图片条件筛选值0，所有图片，1，已存下的，2，未存下的
   * @param picType
   * @param startDate
   * @param endDate
   * @return
   */
  public List<PoolImage> mutiQuery(String businoStr,PoolDir dir2, int storedState, int picType, Date startDate, Date endDate
          , Object[] tagIds, String thumb_path){
    // isfirst0 records whether any condition has been added yet: the first condition goes straight
    // onto the where, and each later one is joined with and().
    Where<PoolImage, Integer> where = imageDaoOpe.queryBuilder().where();

    List<PoolImage> images=new ArrayList<>();
    try {
      boolean isfirst0=false;
      if(dir2!=null){
        isfirst0=true;
        // 设置列和值
        where.eq("dir_id", dir2.getId());
      }
      // storedState 0 adds no filter; 1 keeps stored images, and any other value keeps images that
      // are not stored.
      if(storedState==0){
      }else {
      if(!isfirst0){
        isfirst0=true;
        if(storedState==1) {
          where.eq("isStored", true);
        }else{
          where.eq("isStored", false);
        }
      }else{
        if(storedState==1) {
          where.and().eq("isStored", true);
        }else{
          where.and().eq("isStored", false);
        }
      }
      }
      // picType 0 means no type filter.
      if(picType!=0){
        if(!isfirst0){
          isfirst0=true;
          where.eq("picType", picType);
        }else{
          where.and().eq("picType", picType);
        }
      }
      // The date bounds are strict, so images dated exactly at startDate or endDate are excluded.
      if(startDate!=null){
        if(!isfirst0){
          isfirst0=true;
          where.gt("date", startDate);
        }else{
          where.and().gt("date", startDate);
        }

      }
      if(endDate!=null){
        if(!isfirst0){
          isfirst0=true;
          where.lt("date", endDate);
        }else{
          where.and().lt("date", endDate);
        }

      }
      // The image's tag id must be one of the given ids; a null or empty array adds no tag filter.
      if(tagIds!=null&&tagIds.length!=0) {
        if(!isfirst0){
          isfirst0=true;
          where.in("imgtag_id", (Object[])tagIds);
        }else{
          where.and().in("imgtag_id", (Object[])tagIds);
        }
      }
      // Substring match on the title: a businoStr of "123" becomes the pattern "%123%".
      if(!TextUtils.isEmpty(businoStr)) {
        if(!isfirst0){
          isfirst0=true;
          where.like("imageTitle","%" + businoStr + "%");
        }else{
          where.and().like("imageTitle","%" + businoStr + "%");
        }
      }

      // An empty or null thumb_path limits results to images whose thumbnail path is set; a
      // non-empty thumb_path adds no condition.
      if(TextUtils.isEmpty(thumb_path)){
        if(!isfirst0){
          isfirst0=true;
          where.isNotNull("thumPath");
        }else{
          where.and().isNotNull("thumPath");
        }
      }

      // With no conditions the builder is not run, and the method returns every image. Example:
      // dir2 null, storedState 0, picType 0, no dates, no tags, empty businoStr and a non-empty
      // thumb_path leave isfirst0 false, so getAllImages is returned.
      if(isfirst0) {
        images = where.query();
        Log.d("sql", "mutiQuery: "+where.toString());
      }else{
        images = getAllImages();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return images;
  }

  /**
   * 获取所有图片
   *
   * @return
   */
  public List<PoolImage> getAllImages() {
    // Returns null if the query fails, whereas the list methods below return an empty list.
    List<PoolImage> images = null;
    try {
      images = imageDaoOpe.queryForAll();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return images;
  }

  /**
   * 根据id获取单个图片信息
   *
   * @param id
   * @return
   */
  public PoolImage get(int id) {
    PoolImage image = null;
    try {
      image = imageDaoOpe.queryForId(id);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return image;
  }
  /**
   * Returns null when no row has this id or the lookup fails; otherwise the image row itself
   * produces the bitmap for the requested size.
   */
  public Bitmap get(Integer id,int size) {
    PoolImage image = null;
    try {
      image = imageDaoOpe.queryForId(id);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    if (image == null) {
      return null;
    }
    return image.getBitmap(size);
  }
  /**
   * 获取所有存下来的图片
   *
   * @return
   */
  public static List < PoolImage > getStoredImageList() {

    // Every static method starts a fresh query builder from the shared DAO, so calls do not share
    // conditions.
    QueryBuilder < PoolImage, Integer > imageQb = imageDaoOpe.queryBuilder();

    List < PoolImage > images = new ArrayList < PoolImage > ();

    Where < PoolImage, Integer > where = imageQb.where();

    try {
      where.eq("isStored", true);
      images = where.query();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return images;
  }

  /**
   * 获取所有上传的图片的list
   *
   * @return
   */
  public static List < PoolImage > getUploadImageList() {

    QueryBuilder < PoolImage, Integer > imageQb = imageDaoOpe.queryBuilder();

    List < PoolImage > images = new ArrayList < PoolImage > ();

    Where < PoolImage, Integer > where = imageQb.where();

    try {
      where.eq("isUpload", true);
      images = where.query();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return images;
  }
  /**
   * 获取当前类下的图片list
   *
   * @param dir
   * @return
   */
  public static List < PoolImage > getDirImageList(PoolDir dir) {

    QueryBuilder < PoolImage, Integer > imageQb = imageDaoOpe.queryBuilder();
    // dir must not be null, because its id is read before the try block.
    int id = dir.getId();
    List < PoolImage > images = new ArrayList < PoolImage > ();
    try {
      images = imageDaoOpe.queryBuilder().where().eq("dir_id",id).query();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return images;
  }

  /**
   * 获取文件图片信息
   *
   * @param picpath
   * @return
   */
  public static PoolImage getImageByPath(String picpath) {

    QueryBuilder < PoolImage, Integer > imageQb = imageDaoOpe.queryBuilder();

    PoolImage image = null;

    Where < PoolImage, Integer > where = imageQb.where();

    try {
      // Only the first row whose picPath matches is returned, or null if there is none.
      image = where.eq("picPath", picpath).queryForFirst();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return image;
  }

  public List<PoolImage> listByUserId(int userId) {
    List<PoolImage> images = null;
    QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
    try {
      images = queryBuilder.where().eq("user_id",
        userId).query();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return images;
  }

  /**
   * 删除
   *
   * @param images
   */
  public void delete(List<PoolImage> images) {
    try {
      imageDaoOpe.delete(images);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void deleteImage(PoolImage image) {
    try {
      imageDaoOpe.delete(image);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void updateImage(PoolImage image) {
    try {
      imageDaoOpe.update(image);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据业务流水号获取已上传且未删除的图片信息
   *
   * @param busi_serial_no
   * @return
   */
  public static List < PoolImage > getImagesByBusiSerialNo(String busi_serial_no) {

    QueryBuilder < PoolImage, Integer > imageQb = imageDaoOpe.queryBuilder();

    List < PoolImage > images = new ArrayList < PoolImage > ();

    try {
      // Keeps only rows for this serial number whose uploadStatus is 2 and whose delete flag is
      // false.
      images = imageDaoOpe.queryBuilder().where().eq("busi_serial_no", busi_serial_no).and().
        eq("uploadStatus", 2).and().eq("isDelete", false).query();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return images;
  }
  /**
   * 根据业务文件ID获取第一条图片信息
   *
   * @param file_id
   * @return
   */
  public static PoolImage getImagesByFileId(String file_id) {

    List<PoolImage> images = new ArrayList();
    try {
      imageDaoOpe.queryForAll();
      images = imageDaoOpe.queryBuilder().where().eq("file_id", file_id).query();
    } catch (SQLException e) {
      e.printStackTrace();
    }

    // Returns the first matching row, or null when nothing matches or the query failed.
    if(images.size()!=0)
    return images.get(0);
    return null;
  }

  /**
   * 设置为已删除状态后删除
   * @param file_id
   * @return
   */
  public static int deleteImgByFileId(String file_id) {

    List<PoolImage> images = null;
    try {
      // If this query throws, images stays null and the loop is skipped.
      images = imageDaoOpe.queryBuilder().where().eq("file_id", file_id).query();
      for (int i = 0; i < images.size(); i++) {
        PoolImage image = images.get(i);
        // The delete flag is saved with an update before the row is removed.
        image.setDelete(true);
        imageDaoOpe.update(image);
        imageDaoOpe.delete(image);
      }
      return 0;
    } catch(SQLException e){
      e.printStackTrace();
    }
    return 0;
  }
  /**
   * 只保留第一条，其余设置为已删除状态后删除
   * @param file_id
   */
  public static void deleteImgByFileIdAndNum(String file_id){
    List<PoolImage> images=null;
    try {
      images=imageDaoOpe.queryBuilder().where().eq("file_id", file_id).query();
      if(images.size()>0) {
        // Walks from the last index down to 1 and leaves index 0, so of 3 matches the rows at
        // indexes 2 and 1 are deleted. Which row is kept depends on the order the query returns.
        for (int i=images.size()-1;i>0;i--) {
          PoolImage image = images.get(i);
          image.setDelete(true);
          imageDaoOpe.update(image);
          imageDaoOpe.delete(image);
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
  /**
   * 软删除，设置为已删除状态
   * @param busi_serial_no
   */
  public static void deleteImgByBusiSerialNo(String busi_serial_no) {

    List<PoolImage> images = null;
    try {
      // Soft delete only: the rows stay in the table with the delete flag set.
      images = imageDaoOpe.queryBuilder().where().eq("busi_serial_no", busi_serial_no).query();
      for (int i = 0; i < images.size(); i++) {
        PoolImage image = images.get(i);
        image.setDelete(true);
        imageDaoOpe.update(image);
      }
    } catch(SQLException e){
      e.printStackTrace();
    }
  }
  /**
   * 根据日期软删除，设置为已删除状态
   * @param year,Month,day
   */

  public static void deleteImgByDate(String year,String Month,String day) {
    // java.util.Date(int, int, int) takes years counted from 1900 and zero-based months, so year
    // "123", Month "0", day "15" give 15 January 2023 at local midnight. A non-numeric argument
    // throws NumberFormatException, which is not caught here.
    Date date = new Date(Integer.parseInt(year),Integer.parseInt(Month),Integer.parseInt(day));
    List<PoolImage> images = null;
    try {
      // Flags only images dated strictly before that midnight; images on the given day itself are
      // left alone.
      images = imageDaoOpe.queryBuilder().where().lt("date", date).query();
      for (int i = 0; i < images.size(); i++) {
        PoolImage image = images.get(i);
        image.setDelete(true);
        imageDaoOpe.update(image);
      }
    } catch(SQLException e){
      e.printStackTrace();
    }
  }
  /**
   * 根据目录软删除，设置为已删除状态
   * @param file_folder
   */
  public static void deleteImgByFileFolder(String file_folder) {

    List<PoolImage> images = null;
    try {
      // Flags every image whose file_folder equals the argument exactly; the rows are kept.
      images = imageDaoOpe.queryBuilder().where().eq("file_folder", file_folder).query();
      for (int i = 0; i < images.size(); i++) {
        PoolImage image = images.get(i);
        image.setDelete(true);
        imageDaoOpe.update(image);
      }
    } catch(SQLException e){
      e.printStackTrace();
    }
  }


}
