/*
 * Setter-only holder for a device: name, companyId, farmId, machRate, machCode, type, model and
 * two soil sensor depths. Only farmId is an int. The rest, rate and depths included, are Strings
 * that pass through exactly as set, with no range or format check.
 */
package com.lorleria.gartedex.mvp.model;

public class SaveDeviceBean {
    private String machName;
    private String companyId;
    private int farmId;
    private String machRate;
    private String machCode;
    private String type;
    private String model;
    /**
     * The depths are two separate fields rather than a list, so at most two depths fit.
     */
    private String soilSensorDepthOne;
    private String soilSensorDepthTwo;

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setMachRate(String machRate) {
        this.machRate = machRate;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSoilSensorDepthOne(String soilSensorDepthOne) {
        this.soilSensorDepthOne = soilSensorDepthOne;
    }

    public void setSoilSensorDepthTwo(String soilSensorDepthTwo) {
        this.soilSensorDepthTwo = soilSensorDepthTwo;
    }
}
