/*
 * Carries six string fields: categoryIds, farmIds, unitId, muYieldUnit and a startTime/endTime
 * pair. It is one mutable holder with a getter and a setter per field, and no method checks,
 * converts or relates the values, so nothing here ensures startTime comes before endTime.
 */
package com.lorleria.gartedex.mvp.model;

public class H5ProduceMoudle {

    /**
     * Kept as one string rather than a list, so any splitting into separate ids is left to whoever
     * reads it.
     */
    private String categoryIds;
    private String endTime;
    private String farmIds;
    private String muYieldUnit;
    private String startTime;
    private String unitId;

    public String getCategoryIds() {
        return categoryIds;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFarmIds() {
        return farmIds;
    }

    public String getMuYieldUnit() {
        return muYieldUnit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFarmIds(String farmIds) {
        this.farmIds = farmIds;
    }

    public void setMuYieldUnit(String muYieldUnit) {
        this.muYieldUnit = muYieldUnit;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
