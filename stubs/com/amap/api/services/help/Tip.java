package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap search's Tip: one input suggestion, a place name and its point (null for a
 * suggestion that has no single location).
 */
public class Tip {
    private final String name;
    private final LatLonPoint point;

    Tip(String name, LatLonPoint point) {
        this.name = name;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
