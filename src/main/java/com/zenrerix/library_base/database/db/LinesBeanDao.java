/*
 * Stores and queries LinesBean rows through an ORMLite Dao kept in a static field, which the
 * constructor sets from DatabaseHelper. The two static query methods read that field directly, so
 * an instance must have been constructed before they are called.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinesBeanDao {

    private DatabaseHelper helper;
    /**
     * Static so the static query methods can reach it; it is null until some constructor succeeds.
     */
    private static Dao<LinesBean,Integer> linesBeanDaoOpe;
    private Context context;

    public LinesBeanDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            linesBeanDaoOpe = helper.getDao(LinesBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(LinesBean linesBean){
        try {
            linesBeanDaoOpe.create(linesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<LinesBean> queryLineListByImage(PoolImage selectImage) {
        List<LinesBean> beans = new ArrayList<>();
        // Without a constructed instance the Dao is null, and an empty list is returned instead of
        // querying.
        if(linesBeanDaoOpe==null) {
            return beans;
        }
        int imageId = selectImage.getId();
        QueryBuilder<LinesBean, Integer> linesBeanQueryBuilder = linesBeanDaoOpe.queryBuilder();
        Where<LinesBean, Integer> linesWhere = linesBeanQueryBuilder.where();
        try {
            // Filters on the image_id column using the selected image's id.
            linesWhere.eq("image_id", imageId);
            beans = linesWhere.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static List<LinesBean> queryLineList(String name, int snInner) {
        // Unlike queryLineListByImage, this method does not check for a null Dao before using it.
        QueryBuilder<LinesBean, Integer> linesBeanQueryBuilder = linesBeanDaoOpe.queryBuilder();
        Where<LinesBean, Integer> linesWhere = linesBeanQueryBuilder.where();
        List<LinesBean> beans =new ArrayList<>();
        try {
            // Both conditions must hold: sn_Inner equals snInner and content equals name exactly.
            linesWhere.eq("sn_Inner", snInner).and().eq("content", name);
            beans = linesWhere.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return beans;
    }

    public void deleteLinesBean(LinesBean linesBean){
        try {
            linesBeanDaoOpe.delete(linesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
