/*
 * Groups the category, farm and land ids with a start and end date, all as strings, in a mutable
 * bean. No field is parsed or validated, so the date format and the order of start before end are
 * left to whoever fills or reads it.
 */
package com.lorleria.gartedex.mvp.model;

public class CropProcessUpdataBean {
    private String categoryId;//种类id
    private String endDate;//结束日期
    private String farmId;//农事id
    private String landId;//地块id
    private String startDate;//开始日期

    public String getCategoryId() {
        return categoryId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFarmId() {
        return farmId;
    }

    public String getLandId() {
        return landId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
