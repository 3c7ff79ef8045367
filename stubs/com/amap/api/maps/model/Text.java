package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Text: a label on the map stand-in, made from its TextOptions; remove()
 * takes it off the map.
 */
public final class Text {
    private final TextOptions options;
    private final Runnable onChange;
    private boolean removed;

    /** Made by the map stand-in; onChange redraws the map. */
    public Text(TextOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getText() {
        return options.getText();
    }

    public int getFontColor() {
        return options.getFontColor();
    }

    public int getFontSize() {
        return options.getFontSize();
    }

    public int getBackgroundColor() {
        return options.getBackgroundColor();
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
