package com.obvovan.product.bsc.room.entity;

/**
 * What the Search tab lists of a saved favorite or history entry.
 */
public abstract class BaseModel {

    public abstract int getId();

    public abstract int getModelId();

    public abstract int getCountryLanguageId();

    public abstract String getIpAddress();

    public abstract String getModelName();

    public abstract String getFilePath();
}
