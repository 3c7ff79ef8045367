/*
 * Holds the data of one dispatched work order as a plain mutable bean: scalar fields for the
 * order, plus lists of photo records (PicsBean) and resource records (ResourceRecordsBean)
 * declared as nested static classes. There is no logic, validation or derived state. Each getter
 * returns its field exactly as stored, and each setter overwrites it. Until set, int fields read
 * 0, the boolean reads false, and String and List fields read null. Callers must therefore handle
 * null lists and strings themselves.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

/**
 * 描述：
 * <p>派工派单</p>
 */


public class PlaninDispatchBean {

    /**
     * Every date here, including the planned and the real start and end dates, is kept as an
     * unparsed String. No format is checked or enforced, so comparison and parsing are left to
     * whoever reads the value.
     */
    private String assignDate;
    private String catalogId;
    private String categoryId;
    /**
     * companyId, id, excuteUnit, plantLandId, the two cost fields and the two order-status and
     * order-type fields are primitive ints. An unset value and a real 0 therefore look the same.
     * Most other ids, such as landId and farmId, are Strings and read null when unset.
     */
    private int companyId;
    private String delFlag;
    /**
     * Because this is a primitive boolean, its getter follows the JavaBeans "is" form (isDistinct)
     * rather than "get".
     */
    private boolean distinct;
    private String endDate;
    /**
     * The unit code and excuteUnitName are independent fields. Setting one never updates the
     * other, so callers must keep them consistent.
     */
    private int excuteUnit;//作业单位
    private String excuteUnitName;//作业单位名称
    private String executorId;
    private String farmId;
    private int id;
    private String landId;
    /**
     * latitude and latitute are two distinct fields with their own getters and setters. A value
     * stored through one accessor is not visible through the other.
     */
    private String latitude;
    private String latitute;
    private String longitude;
    private String name;

    /**
     * 农田Url地址
     */
    private String photo;

    /**
     * 作业照片
     */
    private List<PicsBean> pics;

    /**
     * The planned cost is an int while planExcuteAmount is a String, so the two need different
     * handling when they are shown or compared.
     */
    private int planCostMoney;
    private String planExcuteAmount;
    private String planProcessId;
    private int plantLandId;

    /**
     * 工单状态
     */
    private int plantOrderStatus;
    /**
     * Like plantOrderStatus, this is a bare int code, and the bean gives no meaning to any
     * particular value.
     */
    private int plantOrderType;
    private String plantPlanId;
    private String processId;

    /**
     * The real* fields mirror the plan* fields (cost, amount, start and end). They are stored
     * separately and never computed from one another.
     */
    private int realCostMoney;
    private String realEndDate;
    private String realExcuteAmount;
    private String realStartDate;

    /**
     * 备注
     */
    private String remarks;


    /**
     * 资源列表
     */
    private List<ResourceRecordsBean> resourceRecords;


    /**
     * 作业规范
     */
    private String standards;

    private String startDate;

    /**
     * 作业地点
     */

    private String submitAddress;

    public String getAssignDate() {
        return assignDate;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getExcuteUnit() {
        return excuteUnit;
    }

    public String getExcuteUnitName() {
        return excuteUnitName;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getFarmId() {
        return farmId;
    }

    public int getId() {
        return id;
    }

    public String getLandId() {
        return landId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLatitute() {
        return latitute;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding to or removing from the
     * returned list changes this bean's pictures. The result is null if setPics was never called.
     */
    public List<PicsBean> getPics() {
        return pics;
    }

    public int getPlanCostMoney() {
        return planCostMoney;
    }

    public String getPlanExcuteAmount() {
        return planExcuteAmount;
    }

    public String getPlanProcessId() {
        return planProcessId;
    }

    public int getPlantLandId() {
        return plantLandId;
    }

    /**
     * Returns the raw status code; no check limits it to any range.
     */
    public int getPlantOrderStatus() {
        return plantOrderStatus;
    }

    public int getPlantOrderType() {
        return plantOrderType;
    }

    public String getPlantPlanId() {
        return plantPlanId;
    }

    public String getProcessId() {
        return processId;
    }

    public int getRealCostMoney() {
        return realCostMoney;
    }

    public String getRealEndDate() {
        return realEndDate;
    }

    public String getRealExcuteAmount() {
        return realExcuteAmount;
    }

    public String getRealStartDate() {
        return realStartDate;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * As with getPics, this hands back the bean's own list, which may be null. Changes made
     * through it affect the bean directly.
     */
    public List<ResourceRecordsBean> getResourceRecords() {
        return resourceRecords;
    }

    public String getStandards() {
        return standards;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubmitAddress() {
        return submitAddress;
    }

    /**
     * Reads the primitive flag, which is false until setDistinct(true) is called.
     */
    public boolean isDistinct() {
        return distinct;
    }

    public void setAssignDate(String assignDate) {
        this.assignDate = assignDate;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExcuteUnit(int excuteUnit) {
        this.excuteUnit = excuteUnit;
    }

    public void setExcuteUnitName(String excuteUnitName) {
        this.excuteUnitName = excuteUnitName;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Writes only latitute and leaves latitude unchanged.
     */
    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Stores the caller's list by reference without copying it. Later changes the caller makes to
     * that list show up through getPics.
     */
    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public void setPlanCostMoney(int planCostMoney) {
        this.planCostMoney = planCostMoney;
    }

    public void setPlanExcuteAmount(String planExcuteAmount) {
        this.planExcuteAmount = planExcuteAmount;
    }

    public void setPlanProcessId(String planProcessId) {
        this.planProcessId = planProcessId;
    }

    public void setPlantLandId(int plantLandId) {
        this.plantLandId = plantLandId;
    }

    /**
     * Accepts any int; the bean does no range or state-transition check.
     */
    public void setPlantOrderStatus(int plantOrderStatus) {
        this.plantOrderStatus = plantOrderStatus;
    }

    public void setPlantOrderType(int plantOrderType) {
        this.plantOrderType = plantOrderType;
    }

    public void setPlantPlanId(String plantPlanId) {
        this.plantPlanId = plantPlanId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setRealCostMoney(int realCostMoney) {
        this.realCostMoney = realCostMoney;
    }

    public void setRealEndDate(String realEndDate) {
        this.realEndDate = realEndDate;
    }

    public void setRealExcuteAmount(String realExcuteAmount) {
        this.realExcuteAmount = realExcuteAmount;
    }

    public void setRealStartDate(String realStartDate) {
        this.realStartDate = realStartDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Keeps the passed list itself, so the caller and this bean share one list. Passing null
     * clears it.
     */
    public void setResourceRecords(List<ResourceRecordsBean> resourceRecords) {
        this.resourceRecords = resourceRecords;
    }

    public void setStandards(String standards) {
        this.standards = standards;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubmitAddress(String submitAddress) {
        this.submitAddress = submitAddress;
    }

    /**
     * One work photo. The location, the time and the URL are each kept as an unvalidated String.
     */
    public static class PicsBean {

        private String picAddress;
        private String picTime;
        private String picUrl;

        public String getPicAddress() {
            return picAddress;
        }

        /**
         * picTime is a String, so ordering photos by time needs parsing by the caller.
         */
        public String getPicTime() {
            return picTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicAddress(String picAddress) {
            this.picAddress = picAddress;
        }

        public void setPicTime(String picTime) {
            this.picTime = picTime;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * One resource entry attached to the order. Every field is a String, including numeric-looking
     * ones such as amount and resCostVal. Arithmetic therefore needs explicit conversion, and that
     * conversion can fail on text that is empty or not a number.
     */
    public static class ResourceRecordsBean {

        private String amount;
        private String remarks;

        /**
         * 花费
         */
        private String resCostFlag;

        /**
         * Kept beside resCostFlag as a separate String. Nothing here ties the value to the flag's
         * state.
         */
        private String resCostVal;

        /**
         * resEffFlag, resEffMum, resEffSon and resEffVal are four independent Strings. The bean
         * computes nothing from them and enforces no relation among them.
         */
        private String resEffFlag;

        private String resEffMum;

        private String resEffSon;
        private String resEffVal;

        /**
         * 资源种类
         */
        private String resKinds;
        /**
         * The unit is stored apart from amount, so the two must be read together to make sense of
         * a quantity.
         */
        private String resUnit;

        private String resourceId;

        /**
         * A free-form String; no set of allowed values is checked.
         */
        private String type;

        /**
         * Returns the amount as text, with no numeric parsing.
         */
        public String getAmount() {
            return amount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getResCostFlag() {
            return resCostFlag;
        }

        public String getResCostVal() {
            return resCostVal;
        }

        public String getResEffFlag() {
            return resEffFlag;
        }

        public String getResEffMum() {
            return resEffMum;
        }

        public String getResEffSon() {
            return resEffSon;
        }

        public String getResEffVal() {
            return resEffVal;
        }

        public String getResKinds() {
            return resKinds;
        }

        public String getResUnit() {
            return resUnit;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getType() {
            return type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setResCostFlag(String resCostFlag) {
            this.resCostFlag = resCostFlag;
        }

        public void setResCostVal(String resCostVal) {
            this.resCostVal = resCostVal;
        }

        public void setResEffFlag(String resEffFlag) {
            this.resEffFlag = resEffFlag;
        }

        public void setResEffMum(String resEffMum) {
            this.resEffMum = resEffMum;
        }

        public void setResEffSon(String resEffSon) {
            this.resEffSon = resEffSon;
        }

        public void setResEffVal(String resEffVal) {
            this.resEffVal = resEffVal;
        }

        public void setResKinds(String resKinds) {
            this.resKinds = resKinds;
        }

        public void setResUnit(String resUnit) {
            this.resUnit = resUnit;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        /**
         * Overwrites the type with any String, including null.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
