/*
 * Holds the values of one field order as plain fields with direct getters and setters and no
 * logic. It has the same scalar field names as FieldCommitBean except submitAddress, with some
 * types differing, and it has no lists.
 */
package com.lorleria.gartedex.mvp.model;

public class FieldOrderBean {

    /**
     * id and updateBy are Integer and may be null, so callers that unbox getId() or getUpdateBy()
     * into an int get a NullPointerException if they were never set.
     */
    private Integer id;
    private Integer updateBy;
    private String updateDate;
    /**
     * The other ids are primitive int, so an unset id is 0 and cannot be told apart from a real 0.
     * executorId is an int here but a String in FieldCommitBean.
     */
    private int executorId;
    private String remarks;
    private int farmId;
    private int landId;
    /**
     * Longitude and latitude are free text, with no parsing or range check.
     */
    private String longitude;
    private String latitude;
    private String fieldPhoto;
    private int catalogId;
    private int categoryId;
    private int patrolOrderType;
    /**
     * Both times are kept as unparsed Strings; any format check or comparison happens outside this
     * class.
     */
    private String requiredExcuteTime;
    private String realExcuteTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getExecutorId() {
        return executorId;
    }

    public void setExecutorId(int executorId) {
        this.executorId = executorId;
    }

    public String getFieldPhoto() {
        return fieldPhoto;
    }

    public void setFieldPhoto(String fieldPhoto) {
        this.fieldPhoto = fieldPhoto;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public int getLandId() {
        return landId;
    }

    public void setLandId(int landId) {
        this.landId = landId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPatrolOrderType() {
        return patrolOrderType;
    }

    public void setPatrolOrderType(int patrolOrderType) {
        this.patrolOrderType = patrolOrderType;
    }

    public String getRealExcuteTime() {
        return realExcuteTime;
    }

    public void setRealExcuteTime(String realExcuteTime) {
        this.realExcuteTime = realExcuteTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRequiredExcuteTime() {
        return requiredExcuteTime;
    }

    public void setRequiredExcuteTime(String requiredExcuteTime) {
        this.requiredExcuteTime = requiredExcuteTime;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
