/*
 * Builds an outgoing record with ids, names, weight figures as strings, a price, a harvest time, a
 * remark, coordinates as strings and picUrls. It has setters only, so its values are read by code
 * that accesses fields directly, such as a serializer. Integer fields stay null until set, while
 * the primitive cropTypeId, harvestType and id start at 0.
 */
package com.lorleria.gartedex.mvp.model;

public class RecoverySaveBean {
    /**
     * Integer, so leaving it unset keeps null, unlike the int fields, which can't be left empty.
     */
    private Integer categoryLevelId;
    /**
     * A String rather than a boolean; the class does not check its content.
     */
    private String isNew;
    private int cropTypeId;
    private String numberPlate;
    private String harvestQuatity;
    private Integer unitId;
    private String decimationRate;
    private String tare;
    private String grossWeight;
    private String clientName;
    private Integer cropInfoId;
    private String driverName;
    private int harvestType;
    private String price;
    private Integer farmId;
    private String harvestTime;
    /**
     * A primitive int, so a record built without calling setId carries 0.
     */
    private int id;
    private Integer landId;
    private String remark;
    /**
     * latitude and longitude are strings here, unlike the double coordinates in PointUpdateBean,
     * so callers must format numbers into text before setting them.
     */
    private String latitude;
    private String longitude;
    /**
     * A single string, not a list; any joining of several URLs happens before setPicUrls is
     * called.
     */
    private String picUrls;

    public void setCategoryLevelId(Integer categoryLevelId) {
        this.categoryLevelId = categoryLevelId;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setCropTypeId(int cropTypeId) {
        this.cropTypeId = cropTypeId;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public void setHarvestQuatity(String harvestQuatity) {
        this.harvestQuatity = harvestQuatity;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setDecimationRate(String decimationRate) {
        this.decimationRate = decimationRate;
    }

    public void setTare(String tare) {
        this.tare = tare;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCropInfoId(Integer cropInfoId) {
        this.cropInfoId = cropInfoId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setHarvestType(int harvestType) {
        this.harvestType = harvestType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFarmId(Integer farmId) {
        this.farmId = farmId;
    }

    public void setHarvestTime(String harvestTime) {
        this.harvestTime = harvestTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandId(Integer landId) {
        this.landId = landId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }
}
