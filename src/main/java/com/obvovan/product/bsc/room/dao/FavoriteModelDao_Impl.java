package com.obvovan.product.bsc.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import b1.f_2;
import b1.g_2;
import b1.l_2;
import b1.m_2;

import com.obvovan.product.bsc.room.entity.FavoriteModel;

import d1.b_2;
import d1.c_2;

import e1.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes bind by position and reads look up by column name, so each column list must stay in step
 * with the FavoriteModel fields.
 */
public final class FavoriteModelDao_Impl implements FavoriteModelDao {
    private final RoomDatabase __db;

    private final g_2<FavoriteModel> __insertionAdapterOfFavoriteModel;

    private final f_2<FavoriteModel> __deletionAdapterOfFavoriteModel;

    private final m_2 __preparedStmtOfDeleteById;

    public FavoriteModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfFavoriteModel = new g_2<FavoriteModel>(__db) {
            @Override
            public String d() {
                // nullif turns an id of 0, which both FavoriteModel constructors leave in place,
                // into NULL instead of storing a literal 0. OR ABORT makes a conflicting insert
                // fail rather than overwrite a stored row.
                return "INSERT OR ABORT INTO `FavoriteModel` (`id`,`model_id`,`country_language_id`,`ip_address`,`model_name`,`file_path`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(k_2 stmt, FavoriteModel value) {
                // Parameter indexes 1 to 6 follow the column order of the INSERT above.
                stmt.h0(1, value.id);
                stmt.h0(2, value.modelId);
                stmt.h0(3, value.countryLanguageId);
                if (value.ipAddress == null) {
                    stmt.D(4);
                } else {
                    stmt.v(4, value.ipAddress);
                }
                if (value.modelName == null) {
                    stmt.D(5);
                } else {
                    stmt.v(5, value.modelName);
                }
                if (value.filePath == null) {
                    stmt.D(6);
                } else {
                    stmt.v(6, value.filePath);
                }
            }
        };
        __deletionAdapterOfFavoriteModel = new f_2<FavoriteModel>(__db) {
            @Override
            public String d() {
                // Only id selects the row. Every other field of the passed object is ignored.
                return "DELETE FROM `FavoriteModel` WHERE `id` = ?";
            }

            @Override
            public void g(k_2 stmt, FavoriteModel value) {
                stmt.h0(1, value.id);
            }
        };
        __preparedStmtOfDeleteById = new m_2(__db) {
            @Override
            public String d() {
                // SQLite table names are case-insensitive, so favoriteModel names the same table
                // as `FavoriteModel`.
                final String _query = "DELETE FROM favoriteModel WHERE id LIKE ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<FavoriteModel>> getFavoritesByCountryLanguageId(int countryLanguageServerId) {
        // The returned LiveData reruns this query whenever the favoriteModel table changes, so
        // observers see inserts and deletes without asking again.
        final String _sql = "SELECT * FROM favoriteModel WHERE country_language_id LIKE ?";
        final l_2 _statement = l_2.g(_sql, 1);
        int _argIndex = 1;
        _statement.h0(_argIndex, countryLanguageServerId);
        return __db.getInvalidationTracker().e(new String[]{"favoriteModel"}, false, new Callable<List<FavoriteModel>>() {
            @Override
            public List<FavoriteModel> call() {
                // This runs once per change. The same statement serves every rerun, so only the
                // cursor is closed here.
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfModelId = b_2.e(_cursor, "model_id");
                    final int _cursorIndexOfCountryLanguageId = b_2.e(_cursor, "country_language_id");
                    final int _cursorIndexOfIpAddress = b_2.e(_cursor, "ip_address");
                    final int _cursorIndexOfModelName = b_2.e(_cursor, "model_name");
                    final int _cursorIndexOfFilePath = b_2.e(_cursor, "file_path");
                    final List<FavoriteModel> _result = new ArrayList<FavoriteModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteModel _item;
                        _item = new FavoriteModel();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This is left until the callable is collected, because every rerun shares this
                // one statement.
                _statement.j();
            }
        });
    }

    @Override
    public void deleteById(int id) {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        _stmt.h0(_argIndex, id);
        __db.e();
        try {
            _stmt.y();
            __db.x();
        } finally {
            __db.i();
            __preparedStmtOfDeleteById.f(_stmt);
        }
    }

    @Override
    public int findId(int modelId, int countryLanguageServerId, String ipAddress) {
        final String _sql = "SELECT id FROM favoriteModel WHERE model_id LIKE ? AND country_language_id LIKE ? AND ip_address LIKE ?";
        final l_2 _statement = l_2.g(_sql, 3);
        int _argIndex = 1;
        _statement.h0(_argIndex, modelId);
        _argIndex = 2;
        _statement.h0(_argIndex, countryLanguageServerId);
        _argIndex = 3;
        if (ipAddress == null) {
            _statement.D(_argIndex);
        } else {
            _statement.v(_argIndex, ipAddress);
        }
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _result;
            // Only the first matching row counts. With no match the result is 0, the same value an
            // unsaved FavoriteModel carries, so 0 cannot be told apart from "not found".
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public void insert(FavoriteModel model) {
        __db.d();
        __db.e();
        try {
            // If a conflicting row exists, the OR ABORT failure propagates after the finally block
            // runs, and nothing is inserted.
            __insertionAdapterOfFavoriteModel.h(model);
            __db.x();
        } finally {
            __db.i();
        }
    }
}
