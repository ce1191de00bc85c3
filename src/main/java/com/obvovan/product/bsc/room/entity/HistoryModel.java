/*
 * Holds one history entry whose public fields mirror the HistoryModel columns. The Model
 * constructor copies a model's id, name, path and IP for a country-language id and stamps
 * lastUpdate with the current time, which the DAO sorts by. There is no id column: getId always
 * returns 0, and rows are matched by modelId plus countryLanguageId.
 */
package com.obvovan.product.bsc.room.entity;

import com.obvovan.product.bsc.model.Model;

import java.util.Date;

public class HistoryModel extends BaseModel{

    public int modelId;

    public int countryLanguageId;

    public String ipAddress;

    public String modelName;

    public String filePath;

    public Date lastUpdate;


    /**
     * Used by the DAO when mapping cursor rows. lastUpdate stays null until the DAO sets it.
     */
    public HistoryModel(){}

    public HistoryModel(int countryLanguageId, Model model){
        this.modelId = model.getId();
        this.countryLanguageId = countryLanguageId;
        this.modelName = model.getName();
        this.filePath = model.getPath();
        this.ipAddress = model.getIp();
        this.lastUpdate = new Date(System.currentTimeMillis());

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
        return 0;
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
