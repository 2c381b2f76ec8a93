/*
 * Maps rows of the SQLite table `widgets` to and from `Item` objects on top of a Room
 * `RoomDatabase`. The constructor builds three statement adapters (insert, delete, update) that
 * share one column-to-parameter layout, and the write methods run them inside an explicit
 * transaction. The read methods bind their arguments into a pooled `RoomSQLiteQuery`, copy each
 * cursor row field by field into a new `Item`, then close the cursor and release the query.
 * `itemsFlowByContainer` reuses that row mapping inside a `Flow` that reruns the query whenever
 * Room reports a change to `widgets`.
 */
package com.valdetra.launcher15.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class ItemDao_Impl implements ItemDao {
  /**
   * Shared by every adapter and query below; all reads and writes go through this one database
   * handle.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR IGNORE statement. A row that breaks a uniqueness constraint is skipped
   * without an exception being thrown.
   */
  private final EntityInsertionAdapter<Item> insertionAdapterOfItem;

  /**
   * Deletes by `_id` only, so the other fields of the `Item` passed in play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<Item> deletionAdapterOfItem;

  /**
   * Rewrites every column of the row whose `_id` matches the item's id.
   */
  private final EntityDeletionOrUpdateAdapter<Item> updateAdapterOfItem;

  /**
   * The adapters are built once here and keep their SQL for the DAO's lifetime; nothing else
   * writes to these fields.
   */
  public ItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are filled by `bind` below in this exact column order, so adding or
        // reordering a column means changing both the SQL and the bind indices together.
        return "INSERT OR IGNORE INTO `widgets` (`_id`,`container`,`position`,`class`,`package`,`type`,`custom_type`,`visibility`,`fixed`,`data_class`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // A null id is bound as SQL NULL rather than a number; the id returned by the insert
        // methods is whatever row id SQLite reports.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Container, position, type and custom type are primitive ints and are always bound as
        // numbers, never NULL.
        stmt.bindLong(2, value.getContainer());
        stmt.bindLong(3, value.getPosition());
        if (value.getClz() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClz());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPkg());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getCustomType());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        _tmp = value.getVisibility() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixed() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getDataClazz() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDataClazz());
        }
      }
    };
    this.deletionAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // `_id = NULL` is never true in SQL, so an item with a null id deletes no row.
        return "DELETE FROM `widgets` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 sets `_id` and parameter 11 selects the row by it. Both come from the same
        // `getId()`, so the key itself does not change. OR ABORT makes a constraint conflict
        // throw, and that rolls back the enclosing transaction in `update`.
        return "UPDATE OR ABORT `widgets` SET `_id` = ?,`container` = ?,`position` = ?,`class` = ?,`package` = ?,`type` = ?,`custom_type` = ?,`visibility` = ?,`fixed` = ?,`data_class` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getContainer());
        stmt.bindLong(3, value.getPosition());
        if (value.getClz() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClz());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPkg());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getCustomType());
        final int _tmp;
        _tmp = value.getVisibility() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixed() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getDataClazz() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDataClazz());
        }
        // Bound a second time for the WHERE clause; a null id matches no row, so the update then
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
  }

  @Override
  public long insertSingle(final Item item) {
    // Room throws here if the call is made from a thread that is inside a suspending transaction,
    // where a blocking transaction would misbehave.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // With INSERT OR IGNORE, a row skipped because of a conflict yields -1 instead of a row id.
      long _result = this.insertionAdapterOfItem.insertAndReturnId(item);
      // Marked successful only after the insert returns; if it throws, `endTransaction` in the
      // finally block rolls back instead of committing.
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Item... items) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Ids come back in argument order, one per item. For example, inserting two items where only
      // the second conflicts could give `[5, -1]`. An exception on any item rolls back all of
      // them.
      List<Long> _result = this.insertionAdapterOfItem.insertAndReturnIdsList(items);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final Item... items) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Every item is deleted inside the one transaction, so a failure partway leaves no rows
      // removed.
      this.deletionAdapterOfItem.handleMultiple(items);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final Item... items) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All items are updated atomically; an ABORT conflict on any item undoes the updates already
      // applied to the earlier ones.
      this.updateAdapterOfItem.handleMultiple(items);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public Item itemById(final long id) {
    // LIMIT 1 stops the search at the first match; a missing id gives an empty cursor and a null
    // result.
    final String _sql = "SELECT * FROM widgets WHERE _id =? LIMIT 1";
    // `acquire` takes a query object from Room's shared pool sized for one argument; the `release`
    // in the finally block returns it, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // Passing null means the query cannot be cancelled while it runs.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of columns returned by `SELECT *` does not
      // matter; a missing column makes this throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfClz = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final int _cursorIndexOfDataClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "data_class");
      final Item _result;
      // `moveToFirst` is false on an empty cursor, which is the only path that produces a null
      // return.
      if (_cursor.moveToFirst()) {
        _result = new Item();
        final Integer _tmpId;
        // `_id` is read into a nullable Integer so a NULL in the database stays null instead of
        // turning into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setContainer(_cursor.getInt(_cursorIndexOfContainer));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpClz;
        if (_cursor.isNull(_cursorIndexOfClz)) {
          _tmpClz = null;
        } else {
          _tmpClz = _cursor.getString(_cursorIndexOfClz);
        }
        _result.setClz(_tmpClz);
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        _result.setPkg(_tmpPkg);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        final boolean _tmpVisibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibility);
        // A stored 2 would also read as true here, because only 0 counts as false.
        _tmpVisibility = _tmp != 0;
        _result.setVisibility(_tmpVisibility);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _result.setFixed(_tmpFixed);
        final String _tmpDataClazz;
        if (_cursor.isNull(_cursorIndexOfDataClazz)) {
          _tmpDataClazz = null;
        } else {
          _tmpDataClazz = _cursor.getString(_cursorIndexOfDataClazz);
        }
        _result.setDataClazz(_tmpDataClazz);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the cursor's resources before the
      // statement goes back to the pool, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Item> itemsByContainer(final int container) {
    // Rows come back sorted by `position`. Ties between equal positions follow no stated order.
    final String _sql = "SELECT * FROM widgets WHERE container =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, container);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfClz = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final int _cursorIndexOfDataClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "data_class");
      // Sized from the row count up front. With no matching rows the loop never runs and an empty
      // list is returned, never null.
      final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
      // `moveToNext` starts before the first row, so each pass of the loop reads exactly one row.
      while (_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setContainer(_cursor.getInt(_cursorIndexOfContainer));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpClz;
        if (_cursor.isNull(_cursorIndexOfClz)) {
          _tmpClz = null;
        } else {
          _tmpClz = _cursor.getString(_cursorIndexOfClz);
        }
        _item.setClz(_tmpClz);
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        _item.setPkg(_tmpPkg);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        final boolean _tmpVisibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp != 0;
        _item.setVisibility(_tmpVisibility);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _item.setFixed(_tmpFixed);
        final String _tmpDataClazz;
        if (_cursor.isNull(_cursorIndexOfDataClazz)) {
          _tmpDataClazz = null;
        } else {
          _tmpDataClazz = _cursor.getString(_cursorIndexOfDataClazz);
        }
        _item.setDataClazz(_tmpDataClazz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Item>> itemsFlowByContainer(final int container) {
    final String _sql = "SELECT * FROM widgets WHERE container =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, container);
    // Room reruns the callable and emits a new list whenever the `widgets` table is changed.
    // Changes to other tables do not trigger a rerun.
    return CoroutinesRoom.createFlow(db, false, new String[]{"widgets"}, new Callable<List<Item>>() {
      @Override
      public List<Item> call() throws Exception {
        // No transaction-thread assertion is made here, because Room runs this callable on its own
        // executor each time the flow emits.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfClz = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
          final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
          final int _cursorIndexOfDataClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "data_class");
          final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Item _item;
            _item = new Item();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setContainer(_cursor.getInt(_cursorIndexOfContainer));
            _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            final String _tmpClz;
            if (_cursor.isNull(_cursorIndexOfClz)) {
              _tmpClz = null;
            } else {
              _tmpClz = _cursor.getString(_cursorIndexOfClz);
            }
            _item.setClz(_tmpClz);
            final String _tmpPkg;
            if (_cursor.isNull(_cursorIndexOfPkg)) {
              _tmpPkg = null;
            } else {
              _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
            }
            _item.setPkg(_tmpPkg);
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
            final boolean _tmpVisibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibility);
            _tmpVisibility = _tmp != 0;
            _item.setVisibility(_tmpVisibility);
            final boolean _tmpFixed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
            _tmpFixed = _tmp_1 != 0;
            _item.setFixed(_tmpFixed);
            final String _tmpDataClazz;
            if (_cursor.isNull(_cursorIndexOfDataClazz)) {
              _tmpDataClazz = null;
            } else {
              _tmpDataClazz = _cursor.getString(_cursorIndexOfDataClazz);
            }
            _item.setDataClazz(_tmpDataClazz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query must survive for later reruns.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because every
      // rerun of the flow reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Item findItemByComp(final int container, final int type, final String pkg,
      final String clz) {
    // Matches on four columns at once and returns at most the first row found.
    final String _sql = "SELECT * FROM widgets WHERE container =? AND type =? AND package =? AND class =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, container);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // Binding NULL here leaves `package = NULL` in the query, which SQL never treats as true, so a
    // null `pkg` or `clz` always yields a null result.
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    _argIndex = 4;
    if (clz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clz);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfClz = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final int _cursorIndexOfDataClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "data_class");
      final Item _result;
      if (_cursor.moveToFirst()) {
        _result = new Item();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setContainer(_cursor.getInt(_cursorIndexOfContainer));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpClz;
        if (_cursor.isNull(_cursorIndexOfClz)) {
          _tmpClz = null;
        } else {
          _tmpClz = _cursor.getString(_cursorIndexOfClz);
        }
        _result.setClz(_tmpClz);
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        _result.setPkg(_tmpPkg);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        final boolean _tmpVisibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp != 0;
        _result.setVisibility(_tmpVisibility);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _result.setFixed(_tmpFixed);
        final String _tmpDataClazz;
        if (_cursor.isNull(_cursorIndexOfDataClazz)) {
          _tmpDataClazz = null;
        } else {
          _tmpDataClazz = _cursor.getString(_cursorIndexOfDataClazz);
        }
        _result.setDataClazz(_tmpDataClazz);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Item findItemByClass(final int container, final int type, final String dataClass) {
    // Looks up by `data_class` instead of package and class; like the method above, it returns
    // null when nothing matches.
    final String _sql = "SELECT * FROM widgets WHERE container =? AND type =? AND data_class =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, container);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // A null `dataClass` cannot match any row, for the same NULL-comparison reason, so the method
    // returns null.
    if (dataClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataClass);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "container");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfClz = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomType = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_type");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final int _cursorIndexOfDataClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "data_class");
      final Item _result;
      if (_cursor.moveToFirst()) {
        _result = new Item();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setContainer(_cursor.getInt(_cursorIndexOfContainer));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpClz;
        if (_cursor.isNull(_cursorIndexOfClz)) {
          _tmpClz = null;
        } else {
          _tmpClz = _cursor.getString(_cursorIndexOfClz);
        }
        _result.setClz(_tmpClz);
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        _result.setPkg(_tmpPkg);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        final boolean _tmpVisibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp != 0;
        _result.setVisibility(_tmpVisibility);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _result.setFixed(_tmpFixed);
        final String _tmpDataClazz;
        if (_cursor.isNull(_cursorIndexOfDataClazz)) {
          _tmpDataClazz = null;
        } else {
          _tmpDataClazz = _cursor.getString(_cursorIndexOfDataClazz);
        }
        _result.setDataClazz(_tmpDataClazz);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column here maps directly to an int, a boolean or a
   * String, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
