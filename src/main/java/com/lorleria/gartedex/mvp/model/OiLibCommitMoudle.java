/*
 * Collects values through setters only. No getter exists, so nothing in these classes reads them
 * back. The catalog, category, level, crop info and unit ids are Integer, so an unset one stays
 * null, while typeId is an int and starts at 0. Weights, rate, quantity and price are kept as
 * text, exactly as given to the setters.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class OiLibCommitMoudle {
    private Integer catalogId;
    private String catalogName;
    private Integer categoryId;
    private Integer categoryLevelId;
    private String categoryName;
    private Integer cropInfoId;
    private String harvestTime;
    private String decimationRate;
    private String grossWeight;
    private String harvestQuatity;
    private String numberPlate;
    private String tare;
    private String typeName;
    private Integer unitId;
    private String unitName;
    /**
     * typeId is the only primitive id, so leaving it unset cannot be told apart from passing 0.
     */
    private int typeId;
    private String levelName;
    private String remark;
    /**
     * setPics stores the caller's list itself, so later changes to that list show in this object.
     */
    private List<PicsBean> pics;
    /**
     * price is a string here, unlike the double price in NsjlDetailBean, and no parsing or check
     * happens on the way in.
     */
    private String price;

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryLevelId(Integer categoryLevelId) {
        this.categoryLevelId = categoryLevelId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCropInfoId(Integer cropInfoId) {
        this.cropInfoId = cropInfoId;
    }

    public void setHarvestTime(String harvestTime) {
        this.harvestTime = harvestTime;
    }

    public void setDecimationRate(String decimationRate) {
        this.decimationRate = decimationRate;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setHarvestQuatity(String harvestQuatity) {
        this.harvestQuatity = harvestQuatity;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public void setTare(String tare) {
        this.tare = tare;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static class PicsBean {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
