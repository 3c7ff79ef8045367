/*
 * Builds an outgoing record of a land: farm id, tag, id, area, name and a list of coordinate
 * points. It has setters only, so its values are meant to be read by code that accesses fields
 * directly, such as a serializer. Ids and the area are strings rather than numbers.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class PointListUpdataBean {
    private String farmId;
    /**
     * A primitive int, so it is 0 unless setTag is called.
     */
    private int tag;
    private String id;
    private String landAreas;
    private String name;
    /**
     * Stays null until setLandCoordinates is called; the list is stored as given, not copied, so
     * later changes to the caller's list show through.
     */
    private List<LandCoordinatesBean> landCoordinates;

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandAreas(String landAreas) {
        this.landAreas = landAreas;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLandCoordinates(List<LandCoordinatesBean> landCoordinates) {
        this.landCoordinates = landCoordinates;
    }

    /**
     * A point of the land outline; an unset coordinate stays 0.0.
     */
    public static class LandCoordinatesBean {
        private double latitude;
        private double longitude;

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
