/*
 * Room database with two tables, favorite models and history models, kept as one instance for the
 * whole process. getInstance builds it on first use under a lock. The database file is named
 * "favoriteModel", queries are allowed on the main thread, and migration1To2 upgrades a version-1
 * file by creating the HistoryModel table.
 */
package com.obvovan.product.bsc.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obvovan.product.bsc.room.dao.FavoriteModelDao;
import com.obvovan.product.bsc.room.dao.HistoryModelDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract FavoriteModelDao getFavoriteModelDao();

    public abstract HistoryModelDao getHistoryModelDao();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built database to
     * other threads.
     */
    public static volatile AppDatabase instance;

    /**
     * Only the context from the first call is used; later calls return the stored instance and
     * ignore their argument.
     */
    public static AppDatabase getInstance(Context context){
        if(instance==null){
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(Context context){
        return Room.databaseBuilder(context, AppDatabase.class, "favoriteModel")
                .addCallback(new RoomDatabase.Callback() {

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Only calls the default create handling; nothing runs here when the file
                        // is first created.
                        super.onCreate(db);
                    }

                })
                .allowMainThreadQueries()
                .addMigrations(migration1To2)
                .build();
    }

    /**
     * The columns and composite primary key here must match the HistoryModel schema that is
     * checked on open, or opening an upgraded file fails validation.
     */
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE HistoryModel (`model_id` INTEGER NOT NULL, "
                    + "`country_language_id` INTEGER NOT NULL, `ip_address` TEXT, "
                    + "`model_name` TEXT, "
                    + "`file_path` TEXT, "
                    + "`last_update` INTEGER, "
                    + "PRIMARY KEY(`model_id`, `country_language_id`))");
        }
    };


}
