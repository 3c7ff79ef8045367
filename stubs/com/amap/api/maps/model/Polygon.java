package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's Polygon: a filled outline on the map stand-in. It keeps a copy of its
 * points and colours, answers contains() with a real point-in-polygon test, and remove() takes it
 * off the map.
 */
public final class Polygon {
    private final List<LatLng> points;
    private final Runnable onChange;
    private int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final float zIndex;
    private boolean removed;

    /** Made by the map stand-in; onChange redraws the map. */
    public Polygon(PolygonOptions options, Runnable onChange) {
        this.points = new ArrayList<>(options.getPoints());
        this.onChange = onChange;
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        onChange.run();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Even-odd ray casting over longitude (x) and latitude (y). */
    public boolean contains(LatLng point) {
        if (point == null || points.size() < 3) {
            return false;
        }
        boolean inside = false;
        double x = point.longitude;
        double y = point.latitude;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double xi = points.get(i).longitude;
            double yi = points.get(i).latitude;
            double xj = points.get(j).longitude;
            double yj = points.get(j).latitude;
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
