package com.lorleria.gartedex.db;

import org.litepal.crud.DataSupport;

/**
 * LitePal model for one point of the walking track recorded while signed in: MyApplation saves
 * one per accepted location fix, and SignActivity and UploadPointService upload them all and then
 * delete them. time is the fix's Unix time in whole seconds, as text.
 */
public class DBPointBean extends DataSupport {
    private double latitude;
    private double longitude;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
