/*
 * Wraps an ORMLite Dao for ImageTag rows, held in a static field that each constructor call
 * refreshes from DatabaseHelper. Lookups split tags by the isCustom flag, match names after
 * JavaBase64Util.encode, and rank tags by imageNum. Every method catches SQLException, prints it
 * and falls back to null, an empty list, zero or no action.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImageTagDao {

    private DatabaseHelper helper;
    /**
     * Static, so it is shared by all instances and replaced on each construction; a failed getDao
     * leaves the previous value in place.
     */
    private static Dao<ImageTag,Integer> imageTagDaoOpe;
    private Context context;

    public ImageTagDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            imageTagDaoOpe = helper.getDao(ImageTag.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(ImageTag imageTag){
        try {
            imageTagDaoOpe.create(imageTag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null on failure, unlike the filtered queries below, which return an empty list.
     */
    public List<ImageTag> getAllImageTag(){
        try {
            return imageTagDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有系统预设的标签
     * @return
     */
    public List<ImageTag> getSystemTag(){
        QueryBuilder<ImageTag, Integer> queryBuilder = imageTagDaoOpe.queryBuilder();
        List<ImageTag> imageTags= new ArrayList<>();
        Where<ImageTag, Integer> where = queryBuilder.where();
        try {
            where.eq("isCustom", false);
            imageTags = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageTags;
    }

    /**
     * 获取自定义标签
     * @return
     */
    public List<ImageTag> getCustomTag(){
        QueryBuilder<ImageTag, Integer> queryBuilder = imageTagDaoOpe.queryBuilder();
        List<ImageTag> imageTags= new ArrayList<>();
        Where<ImageTag, Integer> where = queryBuilder.where();
        try {
            where.eq("isCustom", true);
            imageTags = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageTags;
    }

    /**
     * 判断数据库中是否存在名称为
     * @param name
     * @return
     */
    public int queryExist(String name) {
        QueryBuilder<ImageTag, Integer> queryBuilder = imageTagDaoOpe.queryBuilder();
        List<ImageTag> imageTags= new ArrayList<>();
        Where<ImageTag, Integer> where = queryBuilder.where();
        try {
            where.eq("name", JavaBase64Util.encode(name));
            imageTags = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }

        // The result is the number of rows with that encoded name, so 0 means absent and a value
        // above 1 means duplicates; a query failure also yields 0.
        if(imageTags== null|| imageTags.size()==0){
            return 0;
        }else {
            return imageTags.size();
        }
    }

    public ImageTag getImageTagById(int id){
        ImageTag imageTag = null;
        try {
            imageTag = imageTagDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageTag;
    }

    /**
     * 获取图片使用数量最多的八个标签
     * @return
     */
    public List<ImageTag> getMostUseTag() {
        QueryBuilder<ImageTag, Integer> queryBuilder = imageTagDaoOpe.queryBuilder();
        List<ImageTag> imageTags= new ArrayList<>();
        try {
            // Descending imageNum puts the most-used tags first. The cut to 8 happens in memory
            // after all rows are loaded, so with 12 tags the first 8 are returned and the other 4
            // dropped.
            imageTags = queryBuilder.orderBy("imageNum",false).query();
            if(imageTags.size()>8){
                // subList returns a view backed by the full queried list, not a separate copy.
                imageTags= imageTags.subList(0,8);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return imageTags;
    }

    public void updateTag(ImageTag imageTag){
        try {
            imageTagDaoOpe.update(imageTag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTag(ImageTag imageTag){
        try {
            imageTagDaoOpe.delete(imageTag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
