/*
 * Declares the history store: a live list per country-language id, the rows past the newest few,
 * and single or batch insert and delete.
 */
package com.obvovan.product.bsc.room.dao;

import androidx.lifecycle.LiveData;

import com.obvovan.product.bsc.room.entity.HistoryModel;

import java.util.List;

public interface HistoryModelDao {

    LiveData<List<HistoryModel>> getHistoryByCountryLanguageId(int countryLanguageServerId);

    List<HistoryModel> getModelsBeyondLimit(int countryLanguageId);

    void deleteList(List<HistoryModel> modelList);

    void insert(HistoryModel model);

    void delete(HistoryModel model);
}
