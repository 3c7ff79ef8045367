package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for AMap's CameraUpdate: a change of the camera, made by CameraUpdateFactory and
 * worked out against the camera and view size at the moment the map applies it.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
