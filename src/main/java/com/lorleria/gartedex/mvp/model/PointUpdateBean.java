/*
 * Holds one position with a time string. Latitude and longitude can be both read and written, but
 * time has only a setter, so it is read back only by code that accesses fields directly.
 */
package com.lorleria.gartedex.mvp.model;

public class PointUpdateBean {
    private double latitude;
    private double longitude;
    /**
     * Write-only from normal code; it stays null until setTime is called.
     */
    private String time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
