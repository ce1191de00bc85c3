/*
 * Singleton layer over AppDatabase's two DAOs for favorites and history, scoped by a
 * country-language id. Inserts, deletes and lookups run at once on the caller's thread. The list
 * queries return LiveData that updates when the tables change.
 */
package com.obvovan.product.bsc.room;

import androidx.lifecycle.LiveData;

import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.room.entity.FavoriteModel;
import com.obvovan.product.bsc.room.entity.HistoryModel;

import java.util.List;

public class DataRepository {

    private final AppDatabase database;

    /**
     * Shared instance; the database given on the first getInstance call is kept for good.
     */
    private static DataRepository instance;

    private DataRepository(final AppDatabase database){
        this.database = database;
    }

    /**
     * Later calls return the existing instance and ignore their argument.
     */
    public static DataRepository getInstance(final AppDatabase database){

        if (instance == null){

            synchronized (DataRepository.class) {

                if (instance == null){
                    instance = new DataRepository( database);
                }
            }
        }

        return instance;
    }

    public void insertFavorite(int countryLanguageId, Model model){
        FavoriteModel favorite = new FavoriteModel(countryLanguageId, model);
        database.getFavoriteModelDao().insert(favorite);
    }

    public void insertHistory(int countryLanguageId, Model model){
        HistoryModel history = new HistoryModel(countryLanguageId, model);
        // The insert comes first so that the query that follows counts the new row. The rows the
        // DAO reports as beyond its limit for the same country-language id are then deleted.
        database.getHistoryModelDao().insert(history);
        List<HistoryModel> models = database.getHistoryModelDao().getModelsBeyondLimit(countryLanguageId);
        database.getHistoryModelDao().deleteList(models);
    }

    public void deleteFavorite(int id){
        database.getFavoriteModelDao().deleteById(id);
    }

    public void deleteHistory(HistoryModel model){
        database.getHistoryModelDao().delete(model);
    }

    public int findFavoriteId(int countryLanguageId, Model model){
        // Looks the favorite up by the model id, the country-language id and the model's IP
        // together.
        return database.getFavoriteModelDao().findId(model.getId(),countryLanguageId, model.getIp());
    }

    public LiveData<List<HistoryModel>> getHistoryList(int countryLanguageId) {
        return database.getHistoryModelDao().getHistoryByCountryLanguageId(countryLanguageId);
    }

    public LiveData<List<FavoriteModel>> getFavoriteList(int countryLanguageId) {
        return database.getFavoriteModelDao().getFavoritesByCountryLanguageId(countryLanguageId);
    }

}
