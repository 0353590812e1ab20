/*
 * Keeps one static ORMLite Dao for PoolImage rows, set by each constructor call and read by both
 * instance and static methods, so an instance must be built before the static lookups run.
 * mutiQuery builds an AND chain from whichever optional filters are given. The other methods are
 * single-column lookups, bitmap loading and plain create, update and delete. SQLException is
 * caught and printed everywhere, leaving null, an empty list or no change.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoolImageDao {

    private DatabaseHelper helper;
    /**
     * Static and replaced on every construction; a failed getDao keeps the earlier value or null.
     */
    private static Dao<PoolImage,Integer> imageDaoOpe;

    public PoolImageDao(Context context) {

        try {
            helper = DatabaseHelper.getHelper(context);
            imageDaoOpe = helper.getDao(PoolImage.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(PoolImage image) {
        try {
            imageDaoOpe.create(image);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<PoolImage> mutiQuery( String titKey,PoolDir poolDir, int isUpload, int fileType, Date startTime, Date endTime, Object[] tagIds, String filterText){
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        Where<PoolImage, Integer> where = queryBuilder.where();
        List<PoolImage> infos = new ArrayList<>();
        // Records whether a clause already exists. Each later condition is joined with and() only
        // when this is true, because and() needs a preceding clause to attach to.
        boolean isStartWithAnd=false;
        try {
            if(poolDir!=null) {
                int dirId = poolDir.getId();
                where.eq("dir_id", dirId);
                isStartWithAnd = true;
            }
            // isUpload 0 means no filter, 1 means isStored true, and any other value means
            // isStored false; the filter is on the isStored column, not isUpload.
            if(isUpload!=0) {
                if(isStartWithAnd) {
                    if(isUpload==1) {
                        where.and().eq("isStored", true);
                    }else {
                        where.and().eq("isStored", false);
                    }
                }else {
                    if(isUpload==1) {
                        where.eq("isStored", true);
                    }else {
                        where.eq("isStored", false);
                    }
                }
                isStartWithAnd=true;
            }

            // A fileType of 0 means any picType.
            if(fileType!=0){
                if(isStartWithAnd) {
                    where.and().eq("picType", fileType);
                }else {
                    where.eq("picType", fileType);
                }
                isStartWithAnd=true;
            }

            // gt and lt are strict, so images dated exactly at startTime or endTime are excluded.
            if(startTime!=null){
                if(isStartWithAnd) {
                    where.and().gt("date", startTime);
                }else {
                    where.gt("date", startTime);
                }
                isStartWithAnd=true;
            }

            if(endTime!=null){
                if(isStartWithAnd) {
                    where.and().lt("date", endTime);
                }else {
                    where.lt("date", endTime);
                }
                isStartWithAnd=true;
            }

            // Null or empty tagIds add no clause; otherwise imgtag_id must be one of the given
            // ids.
            if(tagIds!=null&&tagIds.length!=0) {
                if(isStartWithAnd) {
                    where.and().in("imgtag_id",(Object[]) tagIds);
                }
                else {
                    where.in("imgtag_id",(Object[]) tagIds);
                }
                isStartWithAnd=true;
            }

            // titKey is wrapped as "%titKey%" for a contains match on imageTitle.
            if(!TextUtils.isEmpty(titKey)){
                if(isStartWithAnd) {
                 where.and().like("imageTitle", "%" + titKey + "%");
                }else {
                    where.like("imageTitle", "%" + titKey + "%");
                }
                isStartWithAnd=true;
            }

            //如果不按照文字查找,所有图片都需要剔除视频
            if(TextUtils.isEmpty(filterText)){
                // Only whether filterText is empty matters; its content never enters the query.
                // When it is empty, rows without a thumPath are excluded.
                if(isStartWithAnd) {
                    where.and().isNotNull("thumPath");
                }else {
                    where.isNotNull("thumPath");
                }
                isStartWithAnd = true;
            }

            // The where is queried only if some clause was added, which is why an empty where is
            // never run. Example: poolDir id 3 and isUpload 2, with the other filters absent and
            // filterText empty, gives dir_id = 3 AND isStored = false AND thumPath IS NOT NULL.
            if(isStartWithAnd) {
                infos = where.query();
                Log.d("sql", "mutiQuery: "+where.toString());
            }
            else {
                // Reached only when filterText is non-empty and every other filter is absent;
                // getAllImages returns null on failure, so this path can return null.
                infos = getAllImages();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public List<PoolImage> getAllImages(){
        try {
            return imageDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, on failure.
        return null;
    }

    public PoolImage get(int mediaId) {
        PoolImage image = null;
        try {
            image = imageDaoOpe.queryForId(mediaId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Loads the row by id and asks it for a bitmap at reqSize; the result is null if no row exists
     * or the query fails.
     */
    public Bitmap get(Integer imageId ,int reqSize) {
        Bitmap bitmap =null;
        PoolImage poolImage = null;
        try {
            poolImage = imageDaoOpe.queryForId(imageId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (poolImage != null) {
            bitmap = poolImage.getBitmap(reqSize);
        }
        return bitmap;
    }

    /**
     * Static methods from here on use the static Dao directly and depend on a constructor having
     * set it.
     */
    public static List<PoolImage> getStoredImageList() {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        Where<PoolImage, Integer> where = queryBuilder.where();
        List<PoolImage> imageList = new ArrayList<>();
        try {
            where.eq("isStored", true);
            imageList = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    public static List<PoolImage> getUploadImageList() {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        Where<PoolImage, Integer> where = queryBuilder.where();
        List<PoolImage> imageList = new ArrayList<>();
        try {
            where.eq("isUpload", true);
            imageList = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageList;
    }
    public static List<PoolImage> getDirImageList(PoolDir poolDir) {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        int dirId = poolDir.getId();
        List<PoolImage> imageList = new ArrayList<>();
        try {
            imageList = imageDaoOpe.queryBuilder().where().eq("dir_id",dirId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    public static List<PoolImage> getBusinessImageListByCompanyInfo(CompanyInfo companyInfo) {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        int id = companyInfo.getId();
        // Starts as null, so a failed query returns null rather than an empty list.
        List<PoolImage> imageList = null;
        try {
              // Both companyinfo_id and companyType equal to PoolImage.BUSINESSTYPE must match;
              // the tax variant below differs only in using TAXTYPE.
              imageList = imageDaoOpe.queryBuilder().where().eq("companyinfo_id",id).and().eq("companyType",PoolImage.BUSINESSTYPE).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    public static List<PoolImage> getTaxImageListByCompanyInfo(CompanyInfo companyInfo) {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        int id = companyInfo.getId();
        List<PoolImage> imageList = null;
        try {
            imageList = imageDaoOpe.queryBuilder().where().eq("companyinfo_id",id).and().eq("companyType",PoolImage.TAXTYPE).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    public static PoolImage getImageByPath(String picPath) {
        QueryBuilder<PoolImage, Integer> queryBuilder = imageDaoOpe.queryBuilder();
        PoolImage image = null;
        try {
            // Exact path match; returns the first matching row, or null if there is none.
            image = imageDaoOpe.queryBuilder().where().eq("picPath",picPath).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return image;
    }

    public List<PoolImage> listByUserId(int userId){
        try {
            return imageDaoOpe.queryBuilder().where().eq("user_id",userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delete(List<PoolImage> imgList) {
        try {
            // Deletes every image in the list with one Dao call.
            imageDaoOpe.delete(imgList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteImage(PoolImage poolImage){
        try {
            imageDaoOpe.delete(poolImage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void updateImage(PoolImage poolImage){
        try {
            imageDaoOpe.update(poolImage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
