/*
 * Setter-only holder for a sign-out: an int id, an end time, and the end position as latitude and
 * longitude Strings with province, city, county and address, plus an int stu. It mirrors SignIn
 * with end in place of start, but it is keyed by id instead of farmId.
 */
package com.lorleria.gartedex.mvp.model;

public class SignOut {
    private int id;
    private String endTime;
    private String endLatitude;
    private String endLongitude;
    private String endProvince;
    private String endCity;
    private String endCounty;
    private String endAddress;
    private int stu;

    public void setId(int id) {
        this.id = id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndProvince(String endProvince) {
        this.endProvince = endProvince;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndCounty(String endCounty) {
        this.endCounty = endCounty;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setStu(int stu) {
        this.stu = stu;
    }
}
