/*
 * Holds one version record as plain mutable fields, with a getter and setter pair for each and no
 * other logic. Nothing is validated, derived or kept consistent between fields. Until a setter
 * runs, the int fields read 0, distinct reads false and every reference field reads null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class VersionBean {
    private String createBy;
    private String createDate;
    private String delFlag;
    /**
     * Read through isDistinct rather than a get-prefixed accessor, the usual bean form for a
     * primitive boolean.
     */
    private boolean distinct;
    private int id;
    private String isUpdates;
    private String orderByClause;
    /**
     * Typed with a wildcard, so the setter takes a list of any element type and callers of the
     * getter see the elements only as Object.
     */
    private List<?> oredCriteria;
    /**
     * page and pageSize are stored exactly as given; no range is checked, so zero or negative
     * values pass straight through.
     */
    private int page;
    private int pageSize;
    private String type;
    private String updateBy;
    private String updateDate;
    private String url;
    private String vCode;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsUpdates() {
        return isUpdates;
    }

    public void setIsUpdates(String isUpdates) {
        this.isUpdates = isUpdates;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<?> getOredCriteria() {
        // Hands back the stored reference itself, so changes made through the returned list are
        // seen by this bean.
        return oredCriteria;
    }

    public void setOredCriteria(List<?> oredCriteria) {
        this.oredCriteria = oredCriteria;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessor pair spells the property as VCode while the field itself is named vCode.
     */
    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }
}
