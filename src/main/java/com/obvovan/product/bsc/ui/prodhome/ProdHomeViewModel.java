/*
 * Gives the product home screen access to the favorites and history kept by the app-wide
 * repository, which it takes from the App at construction. Each method passes its arguments
 * straight through, so any threading or storage behaviour comes from the repository.
 */
package com.obvovan.product.bsc.ui.prodhome;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.room.DataRepository;

public class ProdHomeViewModel extends AndroidViewModel {

    private final DataRepository repository;

    public ProdHomeViewModel(Application application) {
        super(application);
        // The cast needs the running Application to be the app's App class.
        repository = ((App) application).getRepository();
    }

    /**
     * 挿入データ
     *
     * @param countryLanguageId 国・言語ID
     * @param model      パラメータ
     */
    public void insertFavorite(int countryLanguageId, Model model) {
        repository.insertFavorite(countryLanguageId, model);
    }

    /**
     * 更新データ
     *
     * @param countryLanguageId 国・言語ID
     * @param model      パラメータ
     */
    public void insertHistory(int countryLanguageId, Model model) {
        repository.insertHistory(countryLanguageId, model);
    }

    /**
     * 削除データ
     *
     * @param id id
     */
    public void deleteFavorite(int id) {
        repository.deleteFavorite(id);
    }

    /**
     * Returns the id the repository finds for this model under the given country and language;
     * that id is what deleteFavorite takes.
     */
    public int findFavoriteId(int countryLanguageId, Model model) {
        return repository.findFavoriteId(countryLanguageId, model);
    }


}
