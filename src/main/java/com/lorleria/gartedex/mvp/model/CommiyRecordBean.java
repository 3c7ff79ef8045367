/*
 * Mutable bean that mixes record data (creator id and name, dates, status and delete flags, amount
 * and unit, paiDanName, yaoQiu times, plantOrderId) with query fields such as distinct, page,
 * pageSize, orderByClause and oredCriteria. Every accessor simply stores or returns its field.
 * Dates and flags are kept as strings, so any parsing or comparison happens in the caller.
 * Primitive fields default to 0 or false when never set, while string and object fields default to
 * null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CommiyRecordBean {


    /**
     * createBy : 306
     * createDate : 2019-01-23 21:18:14
     * curStatus : 0
     * delFlag : 0
     * distinct : false
     * endDate : 2019-01-23 21:18:14
     * excuteAmount : 1
     * excuteUnitName : hm2
     * id : 7
     * orderByClause : null
     * oredCriteria : []
     * page : 0
     * pageSize : 0
     * plantOrderId : 7
     * startDate : 2019-01-23 21:18:14
     * yaoQiuJieShuTime :
     * yaoQiuZhiXinTime :
     */

    private int createBy;
    private String createDate;
    private String createName;
    private String curStatus;
    private String delFlag;
    private boolean distinct;
    private String endDate;
    /**
     * Held as double, so a fractional amount survives, and a whole number such as 1 reads back as
     * 1.0.
     */
    private double excuteAmount;
    private String excuteUnitName;
    private int id;
    /**
     * Typed as Object with no conversion, so a stored value comes back unchanged and callers must
     * check for null or its type.
     */
    private Object orderByClause;
    /**
     * Page and pageSize are primitive ints that read 0 when unset; nothing here checks that either
     * is positive.
     */
    private int page;
    private int pageSize;
    private String paiDanName;
    private int plantOrderId;
    private String startDate;
    private String yaoQiuJieShuTime;
    private String yaoQiuZhiXinTime;
    /**
     * As a List<?>, only null can be added through the getter's result, and elements read back as
     * Object.
     */
    private List<?> oredCriteria;

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCurStatus() {
        return curStatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getExcuteAmount() {
        return excuteAmount;
    }

    public String getExcuteUnitName() {
        return excuteUnitName;
    }

    public int getId() {
        return id;
    }

    public Object getOrderByClause() {
        return orderByClause;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPaiDanName() {
        return paiDanName;
    }

    public int getPlantOrderId() {
        return plantOrderId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getYaoQiuJieShuTime() {
        return yaoQiuJieShuTime;
    }

    public String getYaoQiuZhiXinTime() {
        return yaoQiuZhiXinTime;
    }

    /**
     * Boolean getter uses the is prefix, so bean-style tools map it to the property name distinct.
     */
    public boolean isDistinct() {
        return distinct;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCurStatus(String curStatus) {
        this.curStatus = curStatus;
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

    public void setExcuteAmount(double excuteAmount) {
        this.excuteAmount = excuteAmount;
    }

    public void setExcuteUnitName(String excuteUnitName) {
        this.excuteUnitName = excuteUnitName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderByClause(Object orderByClause) {
        this.orderByClause = orderByClause;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPaiDanName(String paiDanName) {
        this.paiDanName = paiDanName;
    }

    public void setPlantOrderId(int plantOrderId) {
        this.plantOrderId = plantOrderId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setYaoQiuJieShuTime(String yaoQiuJieShuTime) {
        this.yaoQiuJieShuTime = yaoQiuJieShuTime;
    }

    public void setYaoQiuZhiXinTime(String yaoQiuZhiXinTime) {
        this.yaoQiuZhiXinTime = yaoQiuZhiXinTime;
    }

    public List<?> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list are visible here too.
     */
    public void setOredCriteria(List<?> oredCriteria) {
        this.oredCriteria = oredCriteria;
    }
}
