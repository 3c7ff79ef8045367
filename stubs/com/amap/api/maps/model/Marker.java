package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Marker: a marker on the map stand-in, made from its MarkerOptions. It
 * remembers its state (position, rotation, whether its info window is shown) so code and tests
 * can read it back; remove() takes it off the map.
 */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private boolean infoWindowShown;
    private boolean removed;

    /** Made by the map stand-in; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public int getPeriod() {
        return options.getPeriod();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public float getAnchorU() {
        return options.getAnchorU();
    }

    public float getAnchorV() {
        return options.getAnchorV();
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        onChange.run();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
