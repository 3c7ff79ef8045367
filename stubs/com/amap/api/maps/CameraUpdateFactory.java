package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's CameraUpdateFactory: camera moves to a point, a zoom level, a whole
 * camera position, or the zoom and centre that fit a bounding box into the view (Web Mercator,
 * as the map stand-in's Projection).
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, Projection.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, Projection.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, Projection.clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    /** Centre on the box and take the largest zoom at which it fits inside the view less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.mercatorX(bounds.southwest.longitude);
                double east = Projection.mercatorX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = Projection.mercatorY(bounds.northeast.latitude);
                double south = Projection.mercatorY(bounds.southwest.latitude);
                double centerX = (west + east) / 2;
                double centerY = (north + south) / 2;
                double spanX = east - west;
                double spanY = south - north;
                double fitWidth = Math.max(1, width - 2 * padding);
                double fitHeight = Math.max(1, height - 2 * padding);
                double zoom = Projection.MAX_ZOOM;
                if (spanX > 0) {
                    zoom = Math.min(zoom, log2(fitWidth / (spanX * Projection.TILE_SIZE)));
                }
                if (spanY > 0) {
                    zoom = Math.min(zoom, log2(fitHeight / (spanY * Projection.TILE_SIZE)));
                }
                LatLng center = new LatLng(Projection.latitudeOf(centerY), Projection.longitudeOf(centerX));
                return new CameraPosition(center, Projection.clampZoom((float) zoom), current.tilt, current.bearing);
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
