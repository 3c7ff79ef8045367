/*
 * A value holder whose two fields are set only by the constructor and are read only through
 * getters.
 */
package com.lorleria.gartedex.widgets;

import com.amap.api.maps.model.LatLng;

/**
 * 地块描点：一个点的位置，以及它是顶点(true)还是两顶点之间的中点(false)
 */
public class MarkerData {

    private LatLng latLng;
    private boolean flag;

    public MarkerData(LatLng latLng, boolean flag) {
        this.latLng = latLng;
        this.flag = flag;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public boolean getFlag() {
        return flag;
    }
}
