package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener: hears each fix the location client reports.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
