/*
 * Setter-only holder for a sign-in: a farmId, a start time, and the start position as latitude and
 * longitude Strings plus province, city, county and address. Every field is a String, the farm id
 * included, and none is checked, so anything the caller skips stays null.
 */
package com.lorleria.gartedex.mvp.model;

public class SignIn {
    private String farmId;
    private String startTime;
    private String startLatitude;
    private String startLongitude;
    private String startProvince;
    private String startCity;
    private String startCounty;
    private String startAddress;

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartProvince(String startProvince) {
        this.startProvince = startProvince;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartCounty(String startCounty) {
        this.startCounty = startCounty;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}
