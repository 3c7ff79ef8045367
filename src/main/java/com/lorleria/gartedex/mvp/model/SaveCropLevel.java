/*
 * Setter-only holder for a crop level record: cropInfoId, cropTypeId, name, description and a
 * delFlag string. Unset ids stay 0 and unset strings stay null, because nothing here supplies
 * defaults.
 */
package com.lorleria.gartedex.mvp.model;

public class SaveCropLevel {
    private int cropInfoId;
    private String delFlag;
    private String name;
    private String description;
    private int cropTypeId;

    public void setCropInfoId(int cropInfoId) {
        this.cropInfoId = cropInfoId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCropTypeId(int cropTypeId) {
        this.cropTypeId = cropTypeId;
    }
}
