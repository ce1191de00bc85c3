/*
 * Implements HistoryModelDao on a RoomDatabase, keeping a per-country-language list of models
 * ordered by last_update, newest first. Insert uses OR REPLACE, so adding a model that is already
 * stored rewrites its row with the new timestamp. Deletes match rows by model_id plus
 * country_language_id. getModelsBeyondLimit returns every row after the newest five, in the same
 * HistoryModel form deleteList accepts, and each committed write refreshes the live query through
 * the invalidation tracker. Dates are stored as nullable longs through DateConverter in both
 * directions.
 */
package com.obvovan.product.bsc.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.obvovan.product.bsc.room.DateConverter;
import com.obvovan.product.bsc.room.entity.HistoryModel;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryModelDao_Impl implements HistoryModelDao {
    /**
     * Database shared by both adapters and by every query and transaction in this class.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryModel> __insertionAdapterOfHistoryModel;

    private final EntityDeletionOrUpdateAdapter<HistoryModel> __deletionAdapterOfHistoryModel;

    public HistoryModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that conflicts on a unique key replaces the existing
                // row instead of failing. No id column is written; rows are told apart by their
                // column values.
                return "INSERT OR REPLACE INTO `HistoryModel` (`model_id`,`country_language_id`,`ip_address`,`model_name`,`file_path`,`last_update`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
                // Parameter indexes follow the column list: 1 = model_id through 6 = last_update.
                stmt.bindLong(1, value.modelId);
                stmt.bindLong(2, value.countryLanguageId);
                if (value.ipAddress == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.ipAddress);
                }
                if (value.modelName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.modelName);
                }
                if (value.filePath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.filePath);
                }
                final Long _tmp;
                // lastUpdate goes through DateConverter. If the converter yields null, the column
                // is stored as NULL.
                _tmp = DateConverter.toTimestamp(value.lastUpdate);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
            }
        };
        __deletionAdapterOfHistoryModel = new EntityDeletionOrUpdateAdapter<HistoryModel>(__db) {
            @Override
            public String createQuery() {
                // Both columns must match. For example, deleting modelId 4 for language 2 leaves
                // modelId 4 under language 3 untouched.
                return "DELETE FROM `HistoryModel` WHERE `model_id` = ? AND `country_language_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
                // Only modelId and countryLanguageId are bound, so the name, path, IP and date of
                // the passed object do not affect which row is deleted.
                stmt.bindLong(1, value.modelId);
                stmt.bindLong(2, value.countryLanguageId);
            }
        };
    }

    /**
     * Returns an empty list even though DateConverter is used, because its static methods are
     * called directly in the bind and read code.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<HistoryModel>> getHistoryByCountryLanguageId(int countryLanguageServerId) {
        // Uses = rather than LIKE, so the number is compared as a number. SQLite ranks NULL
        // lowest, so under desc any row with a NULL last_update comes last.
        final String _sql = "SELECT * FROM historyModel WHERE country_language_id =? order by last_update desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, countryLanguageServerId);
        // Any committed write to historyModel, including insert, delete and deleteList here, makes
        // the tracker re-run call() on a background executor while the LiveData is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"historyModel"}, false, new Callable<List<HistoryModel>>() {
            @Override
            public List<HistoryModel> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
                    final int _cursorIndexOfCountryLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_language_id");
                    final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
                    final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    // Column positions are looked up once per run. A missing column throws.
                    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
                    final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryModel _item;
                        _item = new HistoryModel();
                        _item.modelId = _cursor.getInt(_cursorIndexOfModelId);
                        _item.countryLanguageId = _cursor.getInt(_cursorIndexOfCountryLanguageId);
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
                        // A NULL last_update is passed to DateConverter.toDate as null rather than
                        // read as 0.
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
                        }
                        _item.lastUpdate = DateConverter.toDate(_tmp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is reused by every refresh, so it returns to the pool only when this
            // callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<HistoryModel> getModelsBeyondLimit(int countryLanguageId) {
        // In SQLite, a negative LIMIT means no upper bound, so the query skips the five newest
        // rows and returns all the rest. With 8 rows, the 3 oldest come back; with 5 or fewer
        // rows, the list is empty. Rows that tie on last_update may fall on either side of the
        // cutoff.
        final String _sql = "SELECT * FROM historyModel where country_language_id = ? order by last_update desc limit -1 offset 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, countryLanguageId);
        // Runs synchronously on the calling thread and returns a plain list. Unlike the LiveData
        // query, it does not re-run when the table changes.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfCountryLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_language_id");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
            final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            // Rows are mapped the same way as in the live query. The result is never null.
            final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryModel _item;
                _item = new HistoryModel();
                _item.modelId = _cursor.getInt(_cursorIndexOfModelId);
                _item.countryLanguageId = _cursor.getInt(_cursorIndexOfCountryLanguageId);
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
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
                }
                _item.lastUpdate = DateConverter.toDate(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The one-off query goes back to the pool after the cursor closes, even if mapping a
            // row threw.
            _statement.release();
        }
    }

    @Override
    public void deleteList(List<HistoryModel> modelList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per element inside this one
            // transaction. If any delete throws, none are committed; an empty list commits no
            // change; elements matching no row are skipped silently.
            __deletionAdapterOfHistoryModel.handleMultiple(modelList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(HistoryModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // OR REPLACE means a duplicate entry does not throw. The commit then refreshes the
            // history LiveData.
            __insertionAdapterOfHistoryModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(HistoryModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Removes at most the one row keyed by this model's modelId and countryLanguageId.
            __deletionAdapterOfHistoryModel.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
