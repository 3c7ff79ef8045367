/*
 * Gathers the values of one field record: who updated it and when, the executor, farm and land
 * ids, and position as longitude and latitude text. It also holds catalog and category ids, the
 * order type, required and real times, the submit address, a list of grow name and status pairs,
 * and a list of picture entries. It is a plain holder whose accessors read and write fields
 * directly, with no validation, no defaults beyond Java's own and no required call order.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class FieldCommitBean {

    /**
     * id and executorId are Strings here, while FieldOrderBean keeps executorId as an int, so
     * moving values between the two needs conversion. For example, "12" becomes 12 via
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    private String id;
    private int updateBy;
    private String updateDate;
    private String executorId;
    private String remarks;
    /**
     * farmId, landId, catalogId and categoryId are Integer and stay null when unset, unlike
     * updateBy and patrolOrderType, which are int and read 0. Unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer farmId;
    private Integer landId;
    /**
     * Coordinates are Strings, so no numeric range is enforced, and any text, including null, is
     * accepted.
     */
    private String longitude;
    private String latitude;
    private String fieldPhoto;
    private Integer catalogId;
    private Integer categoryId;
    private int patrolOrderType;
    private String requiredExcuteTime;
    private String realExcuteTime;
    private String submitAddress;
    /**
     * Both lists are null until set and are stored and returned by reference, so changes made
     * through either side show in this bean.
     */
    private List<PatrolGrowDicsBean> patrolGrowDics;
    private List<PicsBean> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getFarmId() {
        return farmId;
    }

    public void setFarmId(Integer farmId) {
        this.farmId = farmId;
    }

    public Integer getLandId() {
        return landId;
    }

    public void setLandId(Integer landId) {
        this.landId = landId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFieldPhoto() {
        return fieldPhoto;
    }

    public void setFieldPhoto(String fieldPhoto) {
        this.fieldPhoto = fieldPhoto;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public int getPatrolOrderType() {
        return patrolOrderType;
    }

    public void setPatrolOrderType(int patrolOrderType) {
        this.patrolOrderType = patrolOrderType;
    }

    public String getRequiredExcuteTime() {
        return requiredExcuteTime;
    }

    public void setRequiredExcuteTime(String requiredExcuteTime) {
        this.requiredExcuteTime = requiredExcuteTime;
    }

    public String getRealExcuteTime() {
        return realExcuteTime;
    }

    public void setRealExcuteTime(String realExcuteTime) {
        this.realExcuteTime = realExcuteTime;
    }

    public String getSubmitAddress() {
        return submitAddress;
    }

    public void setSubmitAddress(String submitAddress) {
        this.submitAddress = submitAddress;
    }

    public List<PatrolGrowDicsBean> getPatrolGrowDics() {
        return patrolGrowDics;
    }

    public void setPatrolGrowDics(List<PatrolGrowDicsBean> patrolGrowDics) {
        this.patrolGrowDics = patrolGrowDics;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * Pairs a grow name with its status, both Strings with no fixed set of values checked here.
     */
    public static class PatrolGrowDicsBean {

        private String growName;
        private String growStatus;

        public String getGrowName() {
            return growName;
        }

        public void setGrowName(String growName) {
            this.growName = growName;
        }

        public String getGrowStatus() {
            return growStatus;
        }

        public void setGrowStatus(String growStatus) {
            this.growStatus = growStatus;
        }
    }

    /**
     * Separate from FarmListBean.PicsBean despite having the same simple name, and holds only url,
     * time and address. Code that uses both must refer to them through their outer class.
     */
    public static class PicsBean {

        private String picUrl;
        private String picTime;
        private String picAddress;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicTime() {
            return picTime;
        }

        public void setPicTime(String picTime) {
            this.picTime = picTime;
        }

        public String getPicAddress() {
            return picAddress;
        }

        public void setPicAddress(String picAddress) {
            this.picAddress = picAddress;
        }
    }
}
