/*
 * Holds one farm's header values and its list of work records as plain mutable objects with no
 * logic of their own. FarmListBean owns a list of WorkListBean, and each WorkListBean owns lists
 * of GrowsBean and PicsBean. Both of those are declared as static nested classes of the outer
 * type, not of WorkListBean. Every accessor reads or writes one field directly, with no checks,
 * copies or conversions, so the objects share state only through the list references they hold. No
 * call order is required; an untouched field stays at its Java default, null for objects and 0 for
 * int.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

/**
 * 农事列表实体类
 */

public class FarmListBean {

    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int farmId;
    private String farmName;
    private String realWeather;
    /**
     * Stored independently of workList, and nothing here keeps it equal to workList.size(). A
     * value of 20 alongside a list of 10 entries is possible, so each must be read on its own.
     */
    private int totalNum;
    /**
     * Null until setWorkList is called, so readers must check for null before iterating.
     */
    private List<WorkListBean> workList;

    public int getFarmId() {
        return farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getRealWeather() {
        return realWeather;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Returns the stored reference itself, so adding or removing entries through it changes this
     * bean's list.
     */
    public List<WorkListBean> getWorkList() {
        return workList;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public void setRealWeather(String realWeather) {
        this.realWeather = realWeather;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Keeps the caller's list as given, without copying, so later changes by the caller show up
     * here; passing null clears the list.
     */
    public void setWorkList(List<WorkListBean> workList) {
        this.workList = workList;
    }

    /**
     * One work record. Every time value is kept as an unparsed String, so ordering or comparing
     * times needs parsing outside this class.
     */
    public static class WorkListBean {

        private String acquisitionType;
        private String caiJiTime;
        private String catParentName;
        private String catSubName;
        /**
         * Ids here are ints and default to 0 when unset, while the related names such as
         * createName and userName are Strings that default to null.
         */
        private int createBy;
        private String createName;
        private String endTime;
        private String excuteTime;
        private String excuteUnitName;
        private int executorId;
        private String farmName;
        private String landName;
        private String paiDanTime;
        /**
         * Planned and real amounts are Strings, not numbers; arithmetic on them needs explicit
         * parsing, which fails on null or non-numeric text.
         */
        private String plan_excute_amount;
        private String proName;
        private String real_excute_amount;
        private String shiJiWanchengTime;
        private String shiJiZhiXinTime;
        /**
         * status is a String while type is an int; the two are independent fields, and this class
         * holds no mapping between them.
         */
        private String status;
        private int type;
        private String userName;
        /**
         * An int here, whereas PicsBean.workId is a String, so matching pictures to this record
         * means converting one side. For example, workId 7 equals a PicsBean workId of "7" only
         * after String.valueOf(7) or Integer.parseInt("7").
         */
        private int workId;
        private String yaoQiuJieShuTime;
        private String yaoQiuKaiShiTime;
        private String yaoQiuZhiXinTime;
        private String zuiJinWanChengTime;
        /**
         * Both lists follow the same rule as workList: they are null until set and are stored and
         * returned by reference.
         */
        private List<GrowsBean> grows;
        private List<PicsBean> pics;

        public String getAcquisitionType() {
            return acquisitionType;
        }

        public String getCaiJiTime() {
            return caiJiTime;
        }

        public String getCatParentName() {
            return catParentName;
        }

        public String getCatSubName() {
            return catSubName;
        }

        public int getCreateBy() {
            return createBy;
        }

        public String getCreateName() {
            return createName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExcuteTime() {
            return excuteTime;
        }

        public String getExcuteUnitName() {
            return excuteUnitName;
        }

        public int getExecutorId() {
            return executorId;
        }

        public String getFarmName() {
            return farmName;
        }

        public String getLandName() {
            return landName;
        }

        public String getPaiDanTime() {
            return paiDanTime;
        }

        /**
         * The accessor keeps the underscore from the field name, so callers must use
         * getPlan_excute_amount rather than a camel-case form; the same holds for
         * getReal_excute_amount.
         */
        public String getPlan_excute_amount() {
            return plan_excute_amount;
        }

        public String getProName() {
            return proName;
        }

        public String getReal_excute_amount() {
            return real_excute_amount;
        }

        public String getShiJiWanchengTime() {
            return shiJiWanchengTime;
        }

        public String getShiJiZhiXinTime() {
            return shiJiZhiXinTime;
        }

        public String getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public int getWorkId() {
            return workId;
        }

        public String getYaoQiuJieShuTime() {
            return yaoQiuJieShuTime;
        }

        public String getYaoQiuKaiShiTime() {
            return yaoQiuKaiShiTime;
        }

        public String getYaoQiuZhiXinTime() {
            return yaoQiuZhiXinTime;
        }

        public String getZuiJinWanChengTime() {
            return zuiJinWanChengTime;
        }

        public List<GrowsBean> getGrows() {
            return grows;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setAcquisitionType(String acquisitionType) {
            this.acquisitionType = acquisitionType;
        }

        public void setCaiJiTime(String caiJiTime) {
            this.caiJiTime = caiJiTime;
        }

        public void setCatParentName(String catParentName) {
            this.catParentName = catParentName;
        }

        public void setCatSubName(String catSubName) {
            this.catSubName = catSubName;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExcuteTime(String excuteTime) {
            this.excuteTime = excuteTime;
        }

        public void setExcuteUnitName(String excuteUnitName) {
            this.excuteUnitName = excuteUnitName;
        }

        public void setExecutorId(int executorId) {
            this.executorId = executorId;
        }

        public void setFarmName(String farmName) {
            this.farmName = farmName;
        }

        public void setLandName(String landName) {
            this.landName = landName;
        }

        public void setPaiDanTime(String paiDanTime) {
            this.paiDanTime = paiDanTime;
        }

        public void setPlan_excute_amount(String plan_excute_amount) {
            this.plan_excute_amount = plan_excute_amount;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public void setReal_excute_amount(String real_excute_amount) {
            this.real_excute_amount = real_excute_amount;
        }

        public void setShiJiWanchengTime(String shiJiWanchengTime) {
            this.shiJiWanchengTime = shiJiWanchengTime;
        }

        public void setShiJiZhiXinTime(String shiJiZhiXinTime) {
            this.shiJiZhiXinTime = shiJiZhiXinTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public void setYaoQiuJieShuTime(String yaoQiuJieShuTime) {
            this.yaoQiuJieShuTime = yaoQiuJieShuTime;
        }

        public void setYaoQiuKaiShiTime(String yaoQiuKaiShiTime) {
            this.yaoQiuKaiShiTime = yaoQiuKaiShiTime;
        }

        public void setYaoQiuZhiXinTime(String yaoQiuZhiXinTime) {
            this.yaoQiuZhiXinTime = yaoQiuZhiXinTime;
        }

        public void setZuiJinWanChengTime(String zuiJinWanChengTime) {
            this.zuiJinWanChengTime = zuiJinWanChengTime;
        }

        public void setGrows(List<GrowsBean> grows) {
            this.grows = grows;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }
    }

    /**
     * Static nested, so instances need no enclosing FarmListBean; each entry of WorkListBean.grows
     * carries a single name string.
     */
    public static class GrowsBean {

        private String growName;

        public String getGrowName() {
            return growName;
        }

        public void setGrowName(String growName) {
            this.growName = growName;
        }
    }

    /**
     * Picture entry referenced by WorkListBean.pics. Besides picture data it carries paging,
     * ordering, distinct and criteria fields, all plain values with no behaviour attached.
     */
    public static class PicsBean {

        private String id;
        private String orderByClause;
        /**
         * page and pageSize are ints that default to 0; nothing here bounds them or relates them
         * to any list size.
         */
        private int page;
        private int pageSize;
        private String picAddress;
        private String picTime;
        private String picUrl;
        private String submitAddress;
        private String submitTime;
        /**
         * A String, unlike the int workId of WorkListBean; see the note there on comparing the
         * two.
         */
        private String workId;
        private String workType;
        /**
         * The getter is named isDistinct, following the JavaBeans naming for booleans, and the
         * value defaults to false.
         */
        private boolean distinct;
        /**
         * The wildcard element type means elements can be read only as Object, and nothing except
         * null can be added through this reference.
         */
        private List<?> oredCriteria;

        public String getId() {
            return id;
        }

        public String getOrderByClause() {
            return orderByClause;
        }

        public List<?> getOredCriteria() {
            return oredCriteria;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getPicAddress() {
            return picAddress;
        }

        public String getPicTime() {
            return picTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSubmitAddress() {
            return submitAddress;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getWorkId() {
            return workId;
        }

        public String getWorkType() {
            return workType;
        }

        public boolean isDistinct() {
            return distinct;
        }

        public void setDistinct(boolean distinct) {
            this.distinct = distinct;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderByClause(String orderByClause) {
            this.orderByClause = orderByClause;
        }

        public void setOredCriteria(List<?> oredCriteria) {
            this.oredCriteria = oredCriteria;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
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

        public void setSubmitAddress(String submitAddress) {
            this.submitAddress = submitAddress;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }
    }
}
