/*
 * Concrete Room database for AppDatabase at schema version 2. createOpenHelper sets up a
 * RoomOpenHelper delegate for the open events. The delegate creates or drops the FavoriteModel and
 * HistoryModel tables, passes create, open and destructive-migration events to the registered
 * callbacks, and checks the tables on disk against the expected columns. Each DAO implementation
 * is created lazily and cached for this instance. clearAllTables empties both tables in one
 * transaction.
 */
package com.obvovan.product.bsc.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvovan.product.bsc.room.dao.FavoriteModelDao;
import com.obvovan.product.bsc.room.dao.FavoriteModelDao_Impl;
import com.obvovan.product.bsc.room.dao.HistoryModelDao;
import com.obvovan.product.bsc.room.dao.HistoryModelDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created DAO, cached for this instance; volatile for the double-checked creation in its
   * getter.
   */
  private volatile FavoriteModelDao _favoriteModelDao;

  private volatile HistoryModelDao _historyModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 2; it matches the target version of migration1To2.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The CREATE statements use IF NOT EXISTS, so running them on a file that already has the
        // tables does nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `model_id` INTEGER NOT NULL, `country_language_id` INTEGER NOT NULL, `ip_address` TEXT, `model_name` TEXT, `file_path` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`model_id` INTEGER NOT NULL, `country_language_id` INTEGER NOT NULL, `ip_address` TEXT, `model_name` TEXT, `file_path` TEXT, `last_update` INTEGER, PRIMARY KEY(`model_id`, `country_language_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is the same value passed to RoomOpenHelper below; Room
        // compares the stored value with it when the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922ab8816f252dba5393b79a4c19e166')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `FavoriteModel`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        // The callback list is null when none were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored before the invalidation tracker is set up on it and before
        // callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFavoriteModel = new HashMap<String, TableInfo.Column>(6);
        // The fourth argument is the column's 1-based position in the primary key, and 0 means it
        // is not part of the key; here id is the only key column.
        _columnsFavoriteModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteModel.put("model_id", new TableInfo.Column("model_id", "INTEGER", true, 0, null, 1));
        _columnsFavoriteModel.put("country_language_id", new TableInfo.Column("country_language_id", "INTEGER", true, 0, null, 1));
        _columnsFavoriteModel.put("ip_address", new TableInfo.Column("ip_address", "TEXT", false, 0, null, 1));
        _columnsFavoriteModel.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, 1));
        _columnsFavoriteModel.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteModel = new TableInfo("FavoriteModel", _columnsFavoriteModel, _foreignKeysFavoriteModel, _indicesFavoriteModel);
        final TableInfo _existingFavoriteModel = TableInfo.read(db, "FavoriteModel");
        // A mismatch returns an invalid result that describes both the expected and the found
        // schema, and Room then refuses to open the database.
        if (! _infoFavoriteModel.equals(_existingFavoriteModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteModel(com.obvovan.product.bsc.room.entity.FavoriteModel).\n"
                  + " Expected:\n" + _infoFavoriteModel + "\n"
                  + " Found:\n" + _existingFavoriteModel);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<String, TableInfo.Column>(6);
        _columnsHistoryModel.put("model_id", new TableInfo.Column("model_id", "INTEGER", true, 1, null, 1));
        // model_id is key position 1 and country_language_id is position 2, which together form
        // the composite key created by migration1To2.
        _columnsHistoryModel.put("country_language_id", new TableInfo.Column("country_language_id", "INTEGER", true, 2, null, 1));
        _columnsHistoryModel.put("ip_address", new TableInfo.Column("ip_address", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("last_update", new TableInfo.Column("last_update", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryModel = new TableInfo("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        final TableInfo _existingHistoryModel = TableInfo.read(db, "HistoryModel");
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryModel(com.obvovan.product.bsc.room.entity.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        // Both tables match, so the schema is valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "922ab8816f252dba5393b79a4c19e166", "c46b01ba1c34743e5837329f6a7b99d8");
    // The file name comes from the builder config, which is "favoriteModel" in AppDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction. endTransaction in finally rolls them back unless
      // setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteModel`");
      _db.execSQL("DELETE FROM `HistoryModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Watches both tables, so observed queries on them are notified after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteModel","HistoryModel");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteModelDao.class, FavoriteModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryModelDao.class, HistoryModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations; the only upgrade path is the manual migration added in AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public FavoriteModelDao getFavoriteModelDao() {
    // Double-checked creation locked on this instance, so at most one implementation of each DAO
    // is made per database.
    if (_favoriteModelDao != null) {
      return _favoriteModelDao;
    } else {
      synchronized(this) {
        if(_favoriteModelDao == null) {
          _favoriteModelDao = new FavoriteModelDao_Impl(this);
        }
        return _favoriteModelDao;
      }
    }
  }

  @Override
  public HistoryModelDao getHistoryModelDao() {
    if (_historyModelDao != null) {
      return _historyModelDao;
    } else {
      synchronized(this) {
        if(_historyModelDao == null) {
          _historyModelDao = new HistoryModelDao_Impl(this);
        }
        return _historyModelDao;
      }
    }
  }
}
