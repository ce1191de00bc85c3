/*
 * Implements FavoriteModelDao on a RoomDatabase using hand-bound SQL statements. The constructor
 * builds reusable statement objects once. insert and deleteById run those statements inside a
 * transaction, while findId and getFavoritesByCountryLanguageId run one-off queries and map cursor
 * rows to FavoriteModel by column name. The invalidation tracker re-runs the live query whenever
 * favoriteModel is written, so observers see a committed insert or deleteById with no extra call.
 * Every blocking method first asserts it is not inside a suspending transaction.
 */
package com.obvovan.product.bsc.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvovan.product.bsc.room.entity.FavoriteModel;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteModelDao_Impl implements FavoriteModelDao {
    /**
     * Database that every statement here compiles against and every transaction here opens on.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FavoriteModel> __insertionAdapterOfFavoriteModel;

    private final EntityDeletionOrUpdateAdapter<FavoriteModel> __deletionAdapterOfFavoriteModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public FavoriteModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfFavoriteModel = new EntityInsertionAdapter<FavoriteModel>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict makes insert() throw instead of overwriting
                // the row. nullif turns an id of 0 into NULL, so a FavoriteModel built by either
                // constructor, whose id is still 0, is written with a NULL id rather than 0.
                return "INSERT OR ABORT INTO `FavoriteModel` (`id`,`model_id`,`country_language_id`,`ip_address`,`model_name`,`file_path`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteModel value) {
                // Indexes follow the column list above, from 1 = id to 6 = file_path. Null strings
                // go through bindNull because bindString on Android rejects null.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.modelId);
                stmt.bindLong(3, value.countryLanguageId);
                if (value.ipAddress == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.ipAddress);
                }
                if (value.modelName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.modelName);
                }
                if (value.filePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.filePath);
                }
            }
        };
        __deletionAdapterOfFavoriteModel = new EntityDeletionOrUpdateAdapter<FavoriteModel>(__db) {
            @Override
            public String createQuery() {
                // Matches on the id column alone, so the other fields of the passed FavoriteModel
                // play no part.
                return "DELETE FROM `FavoriteModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteModel value) {
                stmt.bindLong(1, value.id);
            }
        };
        // One compiled DELETE kept for all deleteById calls: acquire hands out the cached
        // statement and release returns it for reuse.
        __preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE compares the id as text with no wildcards, so binding 7 matches id 7 but
                // not 17.
                final String _query = "DELETE FROM favoriteModel WHERE id LIKE ?";
                return _query;
            }
        };
    }

    /**
     * Reports that no type converters have to be supplied when this DAO is created.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<FavoriteModel>> getFavoritesByCountryLanguageId(int countryLanguageServerId) {
        // country_language_id is also compared as text with LIKE, so 3 matches 3 but not 13 or 30.
        final String _sql = "SELECT * FROM favoriteModel WHERE country_language_id LIKE ?";
        // The pooled query stays bound for the life of the LiveData because call() re-runs it on
        // every refresh. It is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, countryLanguageServerId);
        // The tracker watches the favoriteModel table and re-runs call() on a background executor
        // after each committed change while the LiveData is active. false means the query is not
        // wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"favoriteModel"}, false, new Callable<List<FavoriteModel>>() {
            @Override
            public List<FavoriteModel> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once per run, not once per row. A column
                    // missing from the result throws rather than returning -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
                    final int _cursorIndexOfCountryLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_language_id");
                    final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
                    final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    // Sizing the list to the row count avoids regrowing it. An empty table yields
                    // an empty list, never null.
                    final List<FavoriteModel> _result = new ArrayList<FavoriteModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteModel _item;
                        _item = new FavoriteModel();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.modelId = _cursor.getInt(_cursorIndexOfModelId);
                        _item.countryLanguageId = _cursor.getInt(_cursorIndexOfCountryLanguageId);
                        // Text columns are checked with isNull first, so a stored NULL comes back
                        // as a null field.
                        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
                            _item.ipAddress = null;
                        } else {
                            _item.ipAddress = _cursor.getString(_cursorIndexOfIpAddress);
                        }
                        if (_cursor.isNull(_cursorIndexOfModelName)) {
                            _item.modelName = null;
                        } else {
                            _item.modelName = _cursor.getString(_cursorIndexOfModelName);
                        }
                        if (_cursor.isNull(_cursorIndexOfFilePath)) {
                            _item.filePath = null;
                        } else {
                            _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement cannot be released after each call() because later refreshes reuse it.
            // It goes back to the pool only when the callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteById(int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // If executeUpdateDelete throws, endTransaction runs without setTransactionSuccessful and
        // rolls back. An id with no row deletes nothing and raises no error.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the shared statement to the pool even when the delete
            // failed.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public int findId(int modelId, int countryLanguageServerId, String ipAddress) {
        // All three columns are matched with LIKE. That comparison is done as text, ignores ASCII
        // case, and treats any % or _ in ipAddress as wildcards.
        final String _sql = "SELECT id FROM favoriteModel WHERE model_id LIKE ? AND country_language_id LIKE ? AND ip_address LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, modelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, countryLanguageServerId);
        _argIndex = 3;
        // A null ipAddress binds NULL. Any value LIKE NULL is never true, so the query finds no
        // row and the method returns 0.
        if (ipAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ipAddress);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // Only the first row is read. If several rows match, the result is whichever the
            // database returns first; with no row the result is 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released only after its cursor is closed. It is released even
            // when reading the row throws.
            _statement.release();
        }
    }

    @Override
    public void insert(FavoriteModel model) {
        __db.assertNotSuspendingTransaction();
        // If the OR ABORT insert throws, endTransaction rolls back. Otherwise, the commit notifies
        // the favoriteModel LiveData.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavoriteModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
