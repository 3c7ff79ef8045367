/*
 * Gathers a machCode and an int machTypeId, a name, a target, a unit, a config string and a
 * startDate/endDate pair into one mutable holder, with a plain getter and setter per field.
 * Nothing here parses config, validates the dates or checks that startDate comes before endDate.
 */
package com.lorleria.gartedex.mvp.model;

public class MonitorH5Bean {

    private String config;
    private String endDate;
    private String machCode;
    /**
     * This is the only numeric field: left unset it reads as 0, while the unset string fields read
     * as null.
     */
    private int machTypeId;
    private String name;
    private String startDate;
    private String target;
    private String unit;

    public String getConfig() {
        return config;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMachCode() {
        return machCode;
    }

    public int getMachTypeId() {
        return machTypeId;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTarget() {
        return target;
    }

    public String getUnit() {
        return unit;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setMachTypeId(int machTypeId) {
        this.machTypeId = machTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
