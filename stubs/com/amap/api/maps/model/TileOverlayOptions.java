package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TileOverlayOptions: the builder a tile overlay is added with (its tile
 * provider and z-index).
 */
public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private float zIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }
}
