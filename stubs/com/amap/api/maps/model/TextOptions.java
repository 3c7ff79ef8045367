package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TextOptions: the builder a map label is added with (position, text, font
 * colour and size, background colour).
 */
public final class TextOptions {
    private LatLng position;
    private String text;
    private int fontColor = 0xFF000000;
    private int fontSize = 20;
    private int backgroundColor = 0xFFFFFFFF;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
