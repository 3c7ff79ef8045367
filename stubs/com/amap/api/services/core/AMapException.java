package com.amap.api.services.core;

/**
 * Stand-in for AMap search's AMapException: only the result code of a successful search, which
 * the search stand-ins hand their listeners.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
