/*
 * Creates, lists, updates and looks up PoolSeriNo rows through an ORMLite Dao kept in a static
 * field, which each constructor sets from DatabaseHelper. Lookup by number encodes the input with
 * JavaBase64Util.encode before matching. SQLException is caught and printed, leaving null or no
 * change.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.PoolSeriNo;
import com.zenrerix.library_base.utils.JavaBase64Util;

import java.sql.SQLException;
import java.util.List;

public class PoolSeriNoDao {

    private DatabaseHelper helper;
    /**
     * Static, so it is shared by all instances and replaced on each construction.
     */
    private static Dao<PoolSeriNo,Integer> seriNoDaoOpe;
    private Context context;

    public PoolSeriNoDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            seriNoDaoOpe = helper.getDao(PoolSeriNo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(PoolSeriNo seriNo) {
        try {
            seriNoDaoOpe.create(seriNo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<PoolSeriNo> getAllSeri(){
        try {
            return seriNoDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, on failure.
        return null;
    }

    public PoolSeriNo getSeriNoByNo(String content){
        Where<PoolSeriNo, Integer> where = seriNoDaoOpe.queryBuilder().where();
        PoolSeriNo seriNo = null;
        // content is passed through JavaBase64Util.encode and compared exactly with seriNo, so
        // stored values must be in that encoded form; queryForFirst gives one row, or null when
        // nothing matches or the query fails.
        try {
            where.eq("seriNo", JavaBase64Util.encode(content));
            seriNo = where.queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return seriNo;
    }

    public void updateSeriNo(PoolSeriNo poolSeriNo){
        try {
            // update writes the whole row identified by the object's id.
            seriNoDaoOpe.update(poolSeriNo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
