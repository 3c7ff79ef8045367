package com.lorleria.gartedex.mvp.model;

/**
 * Crop and unit handed to the storage detail web page as JSON.
 */
public class H5OiLibDetailMoudle {

    private String categoryId;
    private String unitId;
    private String unitName;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
