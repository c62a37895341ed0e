/*
 * Sets up the version 1 database schema for the SESSION table and the session-message table, and
 * hands out DaoSession objects. Opening runs in this order: helper, then writable database, then
 * DaoMaster, then DaoSession. The constructor registers both DAO classes, which fills the config
 * map that each new DaoSession copies. OpenHelper creates all tables on first open, while
 * DevOpenHelper drops and recreates them on a schema upgrade, discarding every stored row.
 */
package com.quavetia.app.transfer.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster extends AbstractDaoMaster{
  public static final int SCHEMA_VERSION = 1;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    SessionDao.createTable(db, ifNotExists);
    SessionMessageDao.createTable(db, ifNotExists);
  }
  
  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    SessionDao.dropTable(db, ifExists);
    SessionMessageDao.dropTable(db, ifExists);
  }
  
  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes false because onCreate runs only for a database that has no tables yet; a table
      // that already existed would make the CREATE fail rather than be skipped.
      createAllTables(db, false);
    }
  }
  
  /** WARNING: Drops all table on Upgrade! Use only during development. */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // IF EXISTS lets the upgrade go on even when a table is missing; onCreate then rebuilds both
      // tables empty.
      dropAllTables(db, true);
      onCreate(db);
    }
  }

  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    // DaoSession looks up these two classes in daoConfigMap, so a DAO not registered here would
    // have no config for a session to copy.
    registerDaoClass(SessionDao.class);
    registerDaoClass(SessionMessageDao.class);
  }

  public DaoSession newSession() {
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  public static DaoSession newDevSession(
          Context context, String name
  ) {
    DevOpenHelper helper = new DevOpenHelper(context, name);
    // Opening the writable database is the step that triggers onCreate or onUpgrade when the
    // stored schema needs it.
    Database db = helper.getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newSession();
  }

}
