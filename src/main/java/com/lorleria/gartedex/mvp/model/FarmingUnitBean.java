/*
 * Describes one work unit and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: the constructor must read exactly the
 * values writeToParcel wrote, in the same order and with the same types. Only distinct, page,
 * pageSize, id and unitName take part. Every other field is null after a round trip through a
 * Parcel, even if it was set before writing.
 */
package com.lorleria.gartedex.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作业单位bean
 */

public class FarmingUnitBean implements Parcelable {

    /**
     * The only declared constructor, so no no-argument constructor exists, and code outside the
     * package and its subclasses gets instances through CREATOR. Values are read in the order
     * distinct, page, pageSize, id, unitName. Changing that order without changing writeToParcel
     * to match shifts every later value; for example, swapping page and pageSize here would
     * silently exchange them.
     */
    protected FarmingUnitBean(Parcel in) {
        // The boolean travels as a byte: true is written as 1, and any nonzero byte reads back as
        // true.
        distinct = in.readByte() != 0;
        page = in.readInt();
        pageSize = in.readInt();
        id = in.readInt();
        unitName = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<FarmingUnitBean> CREATOR = new Creator<FarmingUnitBean>() {
        @Override
        public FarmingUnitBean createFromParcel(Parcel in) {
            return new FarmingUnitBean(in);
        }

        @Override
        public FarmingUnitBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new FarmingUnitBean[size];
        }
    };

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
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

    public Object getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(Object moduleIds) {
        this.moduleIds = moduleIds;
    }

    public Object getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(Object orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<?> getOredCriteria() {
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

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getRuleType() {
        return ruleType;
    }

    public void setRuleType(Object ruleType) {
        this.ruleType = ruleType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(Object unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Object getUnitType() {
        return unitType;
    }

    public void setUnitType(Object unitType) {
        this.unitType = unitType;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (distinct ? 1 : 0));
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(id);
        // A null unitName is written as a null string and comes back as null through readString.
        dest.writeString(unitName);
    }

    /**
     * These Object-typed fields accept any value with no type check, and neither they nor
     * oredCriteria are written to the Parcel.
     */
    private Object createBy;
    private Object createDate;
    private Object delFlag;
    private boolean distinct;
    private int id;
    private Object moduleIds;
    private Object orderByClause;
    private List<?> oredCriteria;
    private int page;
    private int pageSize;
    private Object remark;
    private Object ruleType;
    private Object status;
    private Object unitCode;
    private String unitName;
    private Object unitType;
    private Object updateBy;
    private Object updateDate;
}
