package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TileOverlay: a tile layer added to the map stand-in, made from its options.
 */
public final class TileOverlay {
    private final TileOverlayOptions options;

    /** Made by the map stand-in. */
    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }

    public TileProvider getTileProvider() {
        return options.getTileProvider();
    }
}
