/*
 * Holds a crop name and a crop id as strings; the id's field and accessors use the spelling
 * corpId, not cropId.
 */
package com.lorleria.gartedex.mvp.model;

public class CropEmtpyBean {
    /**
     * 作物名称
     */
    private String cropName;
    /**
     * 作物id
     */
    private String corpId;

    public String getCorpId() {
        return corpId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }
}
