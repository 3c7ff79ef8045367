package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Stand-in for AMap's AMapUtils: the distance between two points on the sphere (haversine, in
 * metres) and the area of a polygon on the sphere (in square metres).
 */
public class AMapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }

    /**
     * Spherical excess of the ring (closed from the last point to the first), by the trapezoid
     * formula on the sphere; fewer than three points give 0.
     */
    public static float calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return 0f;
        }
        double total = 0;
        int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % size);
            double dLng = Math.toRadians(p2.longitude - p1.longitude);
            if (dLng > Math.PI) {
                dLng -= 2 * Math.PI;
            } else if (dLng < -Math.PI) {
                dLng += 2 * Math.PI;
            }
            double tan1 = Math.tan((Math.PI / 2 - Math.toRadians(p1.latitude)) / 2);
            double tan2 = Math.tan((Math.PI / 2 - Math.toRadians(p2.latitude)) / 2);
            total += 2 * Math.atan2(Math.sin(dLng) * tan1 * tan2, 1 + Math.cos(dLng) * tan1 * tan2);
        }
        return (float) Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }
}
