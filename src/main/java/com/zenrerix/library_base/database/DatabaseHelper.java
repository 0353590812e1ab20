/*
 * ORMLite open helper for the image-pool database at schema version 1. getHelper caches one
 * instance per application context, and onCreate creates the six entity tables the first time the
 * file is opened.
 */
package com.zenrerix.library_base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.bean.PoolSeriNo;

import java.sql.SQLException;

/**
 * 影像池数据库，每个 Application 一个实例，通过 getHelper 获取
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * File name in the app's database directory; changing it opens a new, empty database.
     */
    private static final String DATABASE_NAME = "sqlite-librarybase.db";
    private static DatabaseHelper instance;
    private static Context instanceContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Keyed on getApplicationContext(), so every activity in one process shares the instance. A
     * different application context, such as a new Application object, replaces it with a fresh
     * helper.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            instance = new DatabaseHelper(appContext);
            instanceContext = appContext;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in this order. An SQLException is printed and stops the remaining
        // createTable calls, so the later tables are not created.
        try {
            TableUtils.createTable(connectionSource, PoolDir.class);
            TableUtils.createTable(connectionSource, PoolImage.class);
            TableUtils.createTable(connectionSource, PoolSeriNo.class);
            TableUtils.createTable(connectionSource, ImageTag.class);
            TableUtils.createTable(connectionSource, LinesBean.class);
            TableUtils.createTable(connectionSource, CompanyInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
