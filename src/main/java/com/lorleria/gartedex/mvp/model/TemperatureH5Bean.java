/*
 * Setter-only holder for ten String keys: farm, land, category and catalog ids, an indexCategory
 * and an index, and wind speed, wind direction, humidity and temp. Every field is a String, the
 * ids included. There are no getters, so the values are read back only by something that reads
 * fields directly.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * The indicator keys that WebJsBean.getModelKeyInfo hands to the web page as JSON.
 */
public class TemperatureH5Bean {
    private String farmId;
    private String landId;
    private String categoryId;
    private String catalogId;
    /**
     * indexCategory and index are set separately, so nothing here keeps the two consistent with
     * each other.
     */
    private String indexCategory;
    private String index;
    private String windSpeed;
    private String windDir;
    private String humidity;
    private String temp;

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setIndexCategory(String indexCategory) {
        this.indexCategory = indexCategory;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
