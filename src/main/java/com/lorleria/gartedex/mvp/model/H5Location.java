package com.lorleria.gartedex.mvp.model;

/**
 * The phone's position that WebJsBean.getNowPosition hands to the web page as JSON.
 */
public class H5Location {
    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
