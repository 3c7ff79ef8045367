/*
 * Mutable holder for a latitude and longitude kept as strings; both stay null until set, and the
 * setters store values without parsing or range checks.
 */
package com.lorleria.gartedex.mvp.model;

public class DataCollecLocationBean {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
