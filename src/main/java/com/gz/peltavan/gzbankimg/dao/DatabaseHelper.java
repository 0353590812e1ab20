/*
 * Provides one shared ORMLite SQLite helper over a single database file holding five entity
 * tables, which are created when the database is first opened. getHelper builds the shared
 * instance lazily. getDao caches each DAO by the entity's simple class name. close empties that
 * cache and detaches the shared instance, so the next getHelper call creates a fresh helper.
 * cleanCache wipes all data by dropping and recreating the five tables.
 */
package com.gz.peltavan.gzbankimg.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gz.peltavan.gzbankimg.bean.ImageTag;
import com.gz.peltavan.gzbankimg.bean.LinesBean;
import com.gz.peltavan.gzbankimg.bean.PoolDir;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.bean.PoolSeriNo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
  private static final String TABLE_NAME = "sqlite-imagepool.db";
  private static final String DB_PASSWORD = "<DB_PASSWORD>";
  private static DatabaseHelper instance;

  private Map<String, Dao> daos = new HashMap<String, Dao>();

  /**
   * The constructor is private, so helpers come only from getHelper; the database version is fixed
   * at 1 with no cursor factory.
   */
  private DatabaseHelper(Context context) {
    super(context, TABLE_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    try {
      // Each createTable throws on failure, so one failing table stops the ones after it from
      // being created and the exception is only printed.
      TableUtils.createTable(connectionSource, PoolDir.class);

      TableUtils.createTable(connectionSource, PoolImage.class);
      TableUtils.createTable(connectionSource, PoolSeriNo.class);
      TableUtils.createTable(connectionSource, ImageTag.class);
      TableUtils.createTable(connectionSource, LinesBean.class);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i,
      int i1) {

  }

  /**
   * Only the context from the first call builds the helper; contexts passed on later calls are
   * ignored while the instance exists.
   */
  public synchronized static DatabaseHelper getHelper(Context context) {
    if (instance == null) {
      synchronized (DatabaseHelper.class) {
        if (instance == null)
          instance = new DatabaseHelper(context);
      }
    }

    return instance;
  }

  @Override
  public synchronized Dao getDao(Class clazz) throws SQLException {
    Dao dao = null;
    String className = clazz.getSimpleName();

    // The key is the simple class name, so two entity classes with the same simple name in
    // different packages would share one cached DAO.
    if (daos.containsKey(className)) {
      dao = daos.get(className);
    }
    if (dao == null) {
      dao = super.getDao(clazz);
      daos.put(className, dao);
    }
    return dao;
  }

  /**
   * 释放资源
   */
  @Override
  public void close() {
    super.close();
    for (String key : daos.keySet()) {
      Dao dao = daos.get(key);
      dao = null;
    }
    daos.clear();
    // The shared instance is cleared only if it is still this object, so closing a stale helper
    // does not detach a newer one.
    synchronized (DatabaseHelper.class) {
      if (instance == this)
        instance = null;
    }
  }

  public int cleanCache() {
    try {
      ConnectionSource connectionSource = getConnectionSource();

      // ignoreErrors is true, so a table that is already missing does not abort the wipe; tables
      // are recreated in the same order as in onCreate.
      TableUtils.dropTable(connectionSource, PoolDir.class, true);
      TableUtils.dropTable(connectionSource, PoolImage.class, true);
      TableUtils.dropTable(connectionSource, PoolSeriNo.class, true);
        TableUtils.dropTable(connectionSource, ImageTag.class, true);
      TableUtils.dropTable(connectionSource, LinesBean.class, true);

      TableUtils.createTable(connectionSource,PoolDir.class);
        TableUtils.createTable(connectionSource,PoolImage.class);
        TableUtils.createTable(connectionSource,PoolSeriNo.class);
        TableUtils.createTable(connectionSource, ImageTag.class);
        TableUtils.createTable(connectionSource, LinesBean.class);


    } catch (SQLException ex) {
      ex.printStackTrace();
      // Returns 1 if any drop or create fails, leaving the tables in whatever state they had
      // reached; 0 means all five were rebuilt empty.
      return 1;

    }
    return 0;
  }
}
