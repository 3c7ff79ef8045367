package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection: converts between map coordinates and pixels of the map view
 * under the current camera, with the Web Mercator projection (256-pixel world at zoom 0, camera
 * target at the view centre, turned by the camera bearing; tilt is not drawn).
 */
public class Projection {
    static final double TILE_SIZE = 256.0;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * scale;
        if (dx > scale / 2) {
            dx -= scale;
        } else if (dx < -scale / 2) {
            dx += scale;
        }
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * scale;
        double angle = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new Point((int) Math.round(map.getViewWidth() / 2.0 + rx),
                (int) Math.round(map.getViewHeight() / 2.0 + ry));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double rx = point.x - map.getViewWidth() / 2.0;
        double ry = point.y - map.getViewHeight() / 2.0;
        double angle = Math.toRadians(camera.bearing);
        double dx = rx * Math.cos(angle) - ry * Math.sin(angle);
        double dy = rx * Math.sin(angle) + ry * Math.cos(angle);
        double x = mercatorX(camera.target.longitude) + dx / scale;
        double y = mercatorY(camera.target.latitude) + dy / scale;
        return new LatLng(latitudeOf(y), longitudeOf(x));
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
