/*
 * Performs create, read, update and delete on PoolDir rows through an ORMLite Dao obtained from
 * DatabaseHelper in the constructor. Each operation catches SQLException and prints it; reads then
 * return null.
 */
package com.zenrerix.library_base.database.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zenrerix.library_base.database.DatabaseHelper;
import com.zenrerix.library_base.database.bean.PoolDir;

import java.sql.SQLException;
import java.util.List;

public class PoolDirDao {

    private DatabaseHelper helper;
    /**
     * An instance field, unlike the static Dao fields of the sibling classes; it stays null if
     * getDao throws.
     */
    private Dao<PoolDir,Integer> dirDaoOpe;
    private Context context;

    public PoolDirDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            dirDaoOpe = helper.getDao(PoolDir.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteOne(PoolDir dir) {
        try {
            dirDaoOpe.delete(dir);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(List<PoolDir> dirs) {
        try {
            // Removes every directory in the list with one Dao call.
            dirDaoOpe.delete(dirs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void add(PoolDir dir) {
        try {
            dirDaoOpe.create(dir);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public PoolDir get(int dirid) {
        PoolDir dir = null;
        try {
            dir = dirDaoOpe.queryForId(dirid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dir;
    }


    public List<PoolDir> getListUser(){
        try {
            List<PoolDir> poolDirList = dirDaoOpe.queryForAll();
            return poolDirList;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, when the query fails.
        return null;

    }

    public void reName(PoolDir bean) {
        try {
            // Writes every column of the bean as it stands, not only its name, so the new name
            // should be set on a loaded object before calling.
            dirDaoOpe.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
