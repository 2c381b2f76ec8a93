/*
 * Defines the Room database for the single `widgets` table. createOpenHelper builds a version-1
 * RoomOpenHelper delegate whose hooks the SQLite layer calls: createAllTables on a new file,
 * onValidateSchema to compare the live table with the expected shape, and onOpen to start change
 * tracking and run builder callbacks. createInvalidationTracker names the table whose writes reach
 * DAO observers, and dao() hands out one lazily built ItemDao_Impl shared by all callers.
 * clearAllTables empties the table in a transaction and then compacts the file.
 */
package com.valdetra.launcher15.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database that {@code Room.databaseBuilder(..., ItemDatabase.class, ...)} loads by name.
 * Room's processor is not run, so this is written by hand to match {@link ItemDao_Impl}: one table
 * `widgets` with the columns its SQL reads and writes and the indices {@link Item} declares.
 */
public final class ItemDatabase_Impl extends ItemDatabase {
  /**
   * Stored in room_master_table when tables are created and passed to RoomOpenHelper as both the
   * current and the legacy hash; an existing file holding a different hash is treated as a schema
   * mismatch on open.
   */
  private static final String IDENTITY_HASH = "5c1cced7508f90add171e509fc8d75a6";

  /**
   * volatile so the unlocked read in dao() sees an instance that another thread finished building
   * under the lock.
   */
  private volatile ItemDao _itemDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1; getAutoMigrations returns no migrations, so moving from another version
    // relies only on what the builder configured.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Must stay in step with onValidateSchema below; `_id` is the one column without NOT NULL,
        // matching its nullable, primary-key-position-1 entry there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `container` INTEGER NOT NULL, `position` INTEGER NOT NULL, `class` TEXT NOT NULL, `package` TEXT NOT NULL, `type` INTEGER NOT NULL, `custom_type` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `fixed` INTEGER NOT NULL, `data_class` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_container` ON `widgets` (`container`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_package` ON `widgets` (`package`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_class` ON `widgets` (`class`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_type` ON `widgets` (`type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_position` ON `widgets` (`position`)");
        // Writes the master table and the hash after `widgets` exists, so later opens can compare
        // the stored hash with IDENTITY_HASH.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the table first and only then tells callbacks about the destructive migration, so
        // they see the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `widgets`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before the tracker starts so the database reports itself as open on this connection.
        mDatabase = db;
        // Starts the invalidation tracker on this connection, so writes to `widgets` reach the
        // flows made by ItemDao_Impl.itemsFlowByContainer.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any FTS content-sync triggers before a migration touches the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape: TableInfo equality compares column names, types, not-null flags and
        // primary-key positions (1 for `_id`, 0 for the rest), plus foreign keys and indices, so
        // any drift from createAllTables fails validation.
        final HashMap<String, TableInfo.Column> _columnsWidgets = new HashMap<String, TableInfo.Column>(10);
        _columnsWidgets.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("container", new TableInfo.Column("container", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("class", new TableInfo.Column("class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("package", new TableInfo.Column("package", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("custom_type", new TableInfo.Column("custom_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("fixed", new TableInfo.Column("fixed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgets.put("data_class", new TableInfo.Column("data_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgets = new HashSet<TableInfo.Index>(5);
        _indicesWidgets.add(new TableInfo.Index("index_widgets_container", false, Arrays.asList("container"), Arrays.asList("ASC")));
        _indicesWidgets.add(new TableInfo.Index("index_widgets_package", false, Arrays.asList("package"), Arrays.asList("ASC")));
        _indicesWidgets.add(new TableInfo.Index("index_widgets_class", false, Arrays.asList("class"), Arrays.asList("ASC")));
        _indicesWidgets.add(new TableInfo.Index("index_widgets_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesWidgets.add(new TableInfo.Index("index_widgets_position", false, Arrays.asList("position"), Arrays.asList("ASC")));
        final TableInfo _infoWidgets = new TableInfo("widgets", _columnsWidgets, _foreignKeysWidgets, _indicesWidgets);
        final TableInfo _existingWidgets = TableInfo.read(db, "widgets");
        // A mismatch yields an invalid result carrying both shapes; RoomOpenHelper raises it as an
        // error naming the table and entity.
        if (!_infoWidgets.equals(_existingWidgets)) {
          return new RoomOpenHelper.ValidationResult(false, "widgets(com.valdetra.launcher15.database.Item).\n"
                  + " Expected:\n" + _infoWidgets + "\n"
                  + " Found:\n" + _existingWidgets);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null config.name gives an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Watches `widgets`, the one table ItemDao_Impl reads and writes.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "widgets");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete
    // and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `widgets`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it succeeded: a full WAL checkpoint moves
      // pending pages into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO class so Room can check the builder supplied every converter ItemDao_Impl
    // asks for.
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist; together with the empty spec set above, Room has nothing to apply
    // automatically.
    return new ArrayList<Migration>();
  }

  /**
   * One ItemDao_Impl per database, made on first use.
   */
  @Override
  public ItemDao dao() {
    // Fast path without the lock; the second null check inside the lock stops two threads that
    // both saw null from each making an instance.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized (this) {
        if (_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }
}
