package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TileProvider: the source of a tile overlay's images, by tile size.
 */
public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
