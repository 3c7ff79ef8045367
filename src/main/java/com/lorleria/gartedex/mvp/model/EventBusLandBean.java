/*
 * Describes one land plot: address, coordinate text, farm and land ids and names, an image URL,
 * the area and an optional list of LocationBean points. Getters and setters just store and return
 * the fields, so the coordinate string and the location list are independent and nothing keeps
 * them in step. The ids are primitive ints and read 0 until set.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class EventBusLandBean {
    /**
     * addresss : 中国的土地
     * coordinate :
     * farmId : 2285
     * farmName : 作物管理测试
     * imageUrl :
     * landArea : 1.2
     * landId : 4003
     * landName : 3
     */

    private String addresss;
    private String coordinate;
    private int farmId;
    private String farmName;
    private String imageUrl;
    /**
     * Area is a string such as "1.2" in the sample, so it must be parsed before any arithmetic.
     */
    private String landArea;
    private int landId;
    private String landName;
    private List<LocationBean> locationBeans;


    public String getAddresss() {
        return addresss;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public int getFarmId() {
        return farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandArea() {
        return landArea;
    }

    public int getLandId() {
        return landId;
    }

    public String getLandName() {
        return landName;
    }

    public List<LocationBean> getLocationBeans() {
        return locationBeans;
    }

    public void setAddresss(String addresss) {
        this.addresss = addresss;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public void setLandId(int landId) {
        this.landId = landId;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    /**
     * Stores the given list reference without a copy; a null list is kept and returned as null.
     */
    public void setLocationBeans(List<LocationBean> locationBeans) {
        this.locationBeans = locationBeans;
    }
}
