/*
 * Holds one saved favorite as a plain row object whose public fields mirror the FavoriteModel
 * columns. The Model constructor copies a model's id, name, path and IP for the given
 * country-language id. It leaves id at 0, which the DAO's insert binds as NULL.
 */
package com.obvovan.product.bsc.room.entity;

import com.obvovan.product.bsc.model.Model;

public class FavoriteModel extends BaseModel {

    public int id;

    public int modelId;

    public int countryLanguageId;

    public String ipAddress;

    public String modelName;

    public String filePath;

    /**
     * Used by the DAO to build an empty object before filling its fields from a cursor row.
     */
    public FavoriteModel(){}

    public FavoriteModel(int countryLanguageId, Model model){
        this.modelId = model.getId();
        this.countryLanguageId = countryLanguageId;
        this.modelName = model.getName();
        this.filePath = model.getPath();
        this.ipAddress = model.getIp();
    }

    @Override
    public int getCountryLanguageId() {
        return countryLanguageId;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public int getModelId() {
        return modelId;
    }

    @Override
    public String getModelName() {
        return modelName;
    }
}
