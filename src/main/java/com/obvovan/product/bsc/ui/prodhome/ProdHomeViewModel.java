package com.obvovan.product.bsc.ui.prodhome;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.room.DataRepository;

/**
 * Pass-through to the app-wide DataRepository; keeps no state of its own.
 */
public class ProdHomeViewModel extends AndroidViewModel {

    private final DataRepository repository;

    public ProdHomeViewModel(Application application) {
        super(application);
        // Requires the Application to be App, or the cast throws ClassCastException.
        repository = ((App) application).getRepository();
    }

    /**
     * 挿入データ
     *
     * @param isFavorite お気に入りFlag
     * @param model      パラメータ
     */
    public void insertModel(int isFavorite, Model model) {
        repository.insertFavorite(isFavorite, model);
    }

    /**
     * 更新データ
     *
     * @param isFavorite お気に入りFlag
     * @param model      パラメータ
     */
    public void updateModel(int isFavorite, Model model) {
        repository.insertHistory(isFavorite, model);
    }

    /**
     * 削除データ
     *
     * @param id id
     */
    public void deleteModel(int id) {
        // Routed to the repository's deleteFavorite, not a general delete.
        repository.deleteFavorite(id);
    }

    public int getModelStatus(int isFavorite, Model model) {
        return repository.countFavorite(isFavorite, model);
    }


}
