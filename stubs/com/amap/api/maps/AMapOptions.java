package com.amap.api.maps;

/**
 * Stand-in for AMap's AMapOptions: here only the logo position constants that UiSettings takes.
 */
public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
