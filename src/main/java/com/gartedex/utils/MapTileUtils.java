/*
 * Builds a tile overlay whose provider turns each tile coordinate into a PNG address on the server
 * read from preferences. The server is resolved once, when the options are created, so a later
 * change to the saved address only affects overlays built afterwards.
 */
package com.gartedex.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.lorleria.gartedex.MyApplation;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 卫星底图上叠加的自定义瓦片图层
 * 瓦片(256x256，x/y/z 编号)从当前服务器(偏好 "User"/"ip"，未设时为默认服务器)的 /tiles/{z}/{x}/{y}.png 取
 */
public class MapTileUtils {

    private static final String DEFAULT_SERVER = "http://api.example:8000";

    private static String server() {
        // If the application instance is not available yet, the saved address is not read and the
        // default is used.
        String ip = MyApplation.getInstance() == null ? ""
                : (String) PreferencesUtils.getValue(MyApplation.getInstance(), "User", "ip", "");
        String base = TextUtils.isEmpty(ip) ? DEFAULT_SERVER : ip;
        // One trailing slash is dropped so the tile path does not start with a double slash.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * 新建瓦片图层参数
     */
    public static TileOverlayOptions createTileOverlayOptions() {
        final String server = server();
        UrlTileProvider provider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                try {
                    // Example: x 3, y 5 and zoom 4 give <server>/tiles/4/3/5.png.
                    return new URL(server + "/tiles/" + zoom + "/" + x + "/" + y + ".png");
                } catch (MalformedURLException e) {
                    // A malformed address gives null for that tile instead of throwing.
                    return null;
                }
            }
        };
        // zIndex 1 draws this layer above layers with a lower z-index.
        return new TileOverlayOptions().tileProvider(provider).zIndex(1f);
    }

    /**
     * 同 createTileOverlayOptions
     */
    public static TileOverlayOptions getTileOverlayOptions() {
        return createTileOverlayOptions();
    }

    /**
     * 同 createTileOverlayOptions
     */
    public static TileOverlayOptions createTileOverlay() {
        return createTileOverlayOptions();
    }
}
