/*
 * Write-only set of device fields: a long id plus name, rate and two soil sensor depths, all as
 * strings. Callers fill it through setters and its fields can only be read reflectively; any field
 * never set stays null, and id stays 0.
 */
package com.lorleria.gartedex.mvp.model;

public class UpdateDeviceBean {
    private long id;
    private String machName;
    private String machRate;
    private String soilSensorDepthOne;
    private String soilSensorDepthTwo;

    public void setId(long id) {
        this.id = id;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public void setMachRate(String machRate) {
        this.machRate = machRate;
    }

    public void setSoilSensorDepthOne(String soilSensorDepthOne) {
        this.soilSensorDepthOne = soilSensorDepthOne;
    }

    public void setSoilSensorDepthTwo(String soilSensorDepthTwo) {
        this.soilSensorDepthTwo = soilSensorDepthTwo;
    }
}
