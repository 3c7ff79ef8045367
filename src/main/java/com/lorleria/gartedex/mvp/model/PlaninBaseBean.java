/*
 * Holds one farm-style record, made of ids, address and region codes, areas and rates, audit
 * fields and a lands string, together with query-style fields for ordering, distinct selection, a
 * criteria list and paging. Every field is a private member with a plain getter and setter, and no
 * method validates, converts or links one field to another. Numeric and boolean fields start at 0,
 * 0.0 or false and object fields at null, so an unset id or page cannot be told apart from an
 * explicit zero.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class PlaninBaseBean {

    /**
     * companyId, createBy, updateBy and id are primitive ints, so a missing value reads as 0
     * rather than null.
     */
    private int companyId;
    /**
     * Kept as one unparsed string, so any split into parts is up to the reader.
     */
    private String coordinate;
    private int createBy;
    /**
     * createDate and updateDate are strings, so no format and no ordering between them is enforced
     * here.
     */
    private String createDate;
    /**
     * A string rather than a boolean, so any value is accepted, and nothing here interprets it.
     */
    private String delFlag;
    private boolean distinct;
    private String farmAddress;
    /**
     * The area and rate fields are doubles, so fractional values survive but are subject to
     * floating-point rounding.
     */
    private double farmArea;
    private String farmCityCode;
    private String farmCountyCode;
    private String farmDetailAddress;
    private double farmFillRates;
    private int farmLimitYears;
    private String farmProvinceCode;
    private String farmRemark;
    private double farmStorageArea;
    private int id;
    /**
     * An int where a flag might be expected, so any value, not just 0 or 1, is stored as given.
     */
    private int isStorage;
    private String lands;
    private String name;
    private String orderByClause;
    /**
     * Declared with a wildcard, so callers can read elements only as Object and can add nothing
     * but null through the returned list.
     */
    private List<?> oredCriteria;
    /**
     * page and pageSize have no bounds check, so zero or negative values are stored as given.
     */
    private int page;
    private int pageSize;
    private int updateBy;
    private String updateDate;

    public int getCompanyId() {
        return companyId;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getFarmAddress() {
        return farmAddress;
    }

    public double getFarmArea() {
        return farmArea;
    }

    public String getFarmCityCode() {
        return farmCityCode;
    }

    public String getFarmCountyCode() {
        return farmCountyCode;
    }

    public String getFarmDetailAddress() {
        return farmDetailAddress;
    }

    public double getFarmFillRates() {
        return farmFillRates;
    }

    public int getFarmLimitYears() {
        return farmLimitYears;
    }

    public String getFarmProvinceCode() {
        return farmProvinceCode;
    }

    public String getFarmRemark() {
        return farmRemark;
    }

    public double getFarmStorageArea() {
        return farmStorageArea;
    }

    public int getId() {
        return id;
    }

    public int getIsStorage() {
        return isStorage;
    }

    public String getLands() {
        return lands;
    }

    public String getName() {
        return name;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    /**
     * Returns the stored reference itself, so changes made through it show in this bean.
     */
    public List<?> getOredCriteria() {
        return oredCriteria;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public void setFarmAddress(String farmAddress) {
        this.farmAddress = farmAddress;
    }

    public void setFarmArea(double farmArea) {
        this.farmArea = farmArea;
    }

    public void setFarmCityCode(String farmCityCode) {
        this.farmCityCode = farmCityCode;
    }

    public void setFarmCountyCode(String farmCountyCode) {
        this.farmCountyCode = farmCountyCode;
    }

    public void setFarmDetailAddress(String farmDetailAddress) {
        this.farmDetailAddress = farmDetailAddress;
    }

    public void setFarmFillRates(double farmFillRates) {
        this.farmFillRates = farmFillRates;
    }

    public void setFarmLimitYears(int farmLimitYears) {
        this.farmLimitYears = farmLimitYears;
    }

    public void setFarmProvinceCode(String farmProvinceCode) {
        this.farmProvinceCode = farmProvinceCode;
    }

    public void setFarmRemark(String farmRemark) {
        this.farmRemark = farmRemark;
    }

    public void setFarmStorageArea(double farmStorageArea) {
        this.farmStorageArea = farmStorageArea;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsStorage(int isStorage) {
        this.isStorage = isStorage;
    }

    public void setLands(String lands) {
        this.lands = lands;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list are seen here.
     */
    public void setOredCriteria(List<?> oredCriteria) {
        this.oredCriteria = oredCriteria;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
