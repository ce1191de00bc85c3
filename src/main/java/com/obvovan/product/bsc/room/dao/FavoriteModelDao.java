/*
 * Declares the favorites store: a live list per country-language id, lookup of a row's id, insert,
 * and delete by id.
 */
package com.obvovan.product.bsc.room.dao;

import androidx.lifecycle.LiveData;

import com.obvovan.product.bsc.room.entity.FavoriteModel;

import java.util.List;

public interface FavoriteModelDao {

    LiveData<List<FavoriteModel>> getFavoritesByCountryLanguageId(int countryLanguageServerId);

    void deleteById(int id);

    int findId(int modelId, int countryLanguageServerId, String ipAddress);

    void insert(FavoriteModel model);
}
