/*
 * Setter-only holder for an int id and four Strings: grossWeight, tare, decimationRate and
 * harvestQuatity. These are the same four values that SaoMiaoResultBean.DataBean returns, so a
 * reply can be copied over field by field.
 */
package com.lorleria.gartedex.mvp.model;

public class SureOiLibMoudle {
    private int id;
    private String grossWeight;
    private String tare;
    private String decimationRate;
    private String harvestQuatity;

    public void setId(int id) {
        this.id = id;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setTare(String tare) {
        this.tare = tare;
    }

    public void setDecimationRate(String decimationRate) {
        this.decimationRate = decimationRate;
    }

    public void setHarvestQuatity(String harvestQuatity) {
        this.harvestQuatity = harvestQuatity;
    }
}
