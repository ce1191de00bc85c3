/*
 * Holds the favorites and history LiveData for the product search screen, queried from the
 * repository for one country-and-language id. The id comes from AppCore's stored preference at
 * construction, or is 0 when none is set. setCountryAndLanguage replaces both LiveData references
 * with queries for a new id, so observers attached earlier stay on the old queries and callers
 * must read the getters again afterwards.
 */
package com.obvovan.product.bsc.ui.prodsearch;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.room.DataRepository;
import com.obvovan.product.bsc.room.entity.FavoriteModel;
import com.obvovan.product.bsc.room.entity.HistoryModel;

import java.util.List;

public class ProdSearchViewModel extends AndroidViewModel {

    private static final String TAG = "ProdSearchViewModel";
    private final DataRepository repository;
    private LiveData<List<FavoriteModel>> favoriteModels;
    private LiveData<List<HistoryModel>> historyModels;


    public ProdSearchViewModel(Application application) {
        super(application);
        App app = (App) application;
        repository = app.getRepository();

        // Fallback when no country-and-language preference exists; with no preference, both lists
        // are queried for id 0.
        int countryLangid = 0;
        if (app.getAppCore().getPreferenceCountryAndLanguage() != null) {
            countryLangid = app.getAppCore().getPreferenceCountryAndLanguage().getId();
        }

        Log.i(TAG, "*****ProdSearchViewModel*****" + countryLangid);


        favoriteModels = repository.getFavoriteList(countryLangid);
        historyModels = repository.getHistoryList(countryLangid);

    }

    /**
     * お気に入りの削除
     *
     * @param id お気に入り要素番号
     */
    public void deleteFavorite(int id) {
        repository.deleteFavorite(id);
    }

    /**
     * お気に入りを取得
     *
     * @return お気に入りデータ
     */
    public LiveData<List<FavoriteModel>> getFavoriteModel() {
        return favoriteModels;
    }

    /**
     * 履歴を取得
     *
     * @return 履歴データ
     */
    public LiveData<List<HistoryModel>> getHistoryModel() {
        return historyModels;
    }


    /**
     * 履歴を削除
     *
     * @param item  履歴データ
     */
    public void deleteHistory(HistoryModel item) {
        repository.deleteHistory(item);
    }

    /**
     * Only changes what later getter calls return; it does not notify or move observers already
     * attached to the previous LiveData.
     */
    public void setCountryAndLanguage(int countryAndLanguageId) {
        Log.i(TAG, "*****ProdSearchViewModel*****" + countryAndLanguageId);
        favoriteModels = repository.getFavoriteList(countryAndLanguageId);
        historyModels = repository.getHistoryList(countryAndLanguageId);
    }

}
