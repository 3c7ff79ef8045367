package com.amap.api.maps.model;

import java.net.URL;

/**
 * Stand-in for AMap's UrlTileProvider: a tile source that names each tile's image by URL (x, y,
 * zoom of the tile grid). The map stand-in draws no tiles, but the URLs can be read back.
 */
public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public int getTileWidth() {
        return width;
    }

    @Override
    public int getTileHeight() {
        return height;
    }
}
