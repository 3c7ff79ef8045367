/*
 * Converts between the two coordinate systems named in the class comment with one offset function.
 * delta computes a point's latitude and longitude shift from two series centred on 105°E, 35°N,
 * scaled to degrees by the ellipsoid's radii of curvature. The forward conversion adds that shift
 * once, while the reverse one searches for the point whose shifted position matches the input.
 * Both hand points outside the CoordinateUtils box back unchanged, and every result is a new
 * two-element array with latitude first.
 */
package com.gartedex.utils;

/**
 * WGS-84 (GPS) 与 GCJ-02 (火星坐标，高德地图使用) 互转
 * 数组下标 0 为纬度，1 为经度；中国范围外的坐标原样返回
 */
public class CoordinateTransform {

    private static final double PI = 3.1415926535897932384626;
    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 偏心率平方 */
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 转 GCJ-02
     */
    public static double[] transformToGcj02(double lat, double lng) {
        // isOutOfRange takes longitude first, so the arguments are in the opposite order to this
        // method's own.
        if (CoordinateUtils.isOutOfRange(lng, lat)) {
            return new double[]{lat, lng};
        }
        double[] d = delta(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    /**
     * 同 transformToGcj02
     */
    public static double[] convert(double lat, double lng) {
        return transformToGcj02(lat, lng);
    }

    /**
     * GCJ-02 转 WGS-84(迭代求逆，误差小于 1e-7 度)
     */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        if (CoordinateUtils.isOutOfRange(lng, lat)) {
            return new double[]{lat, lng};
        }
        double wgsLat = lat;
        double wgsLng = lng;
        // Each pass shifts the current guess, compares it with the target and moves the guess by
        // the difference. The loop stops when both differences are below 1e-7 degrees or after ten
        // passes, and returns the last guess either way.
        for (int i = 0; i < 10; i++) {
            double[] d = delta(wgsLat, wgsLng);
            double dLat = lat - (wgsLat + d[0]);
            double dLng = lng - (wgsLng + d[1]);
            wgsLat += dLat;
            wgsLng += dLng;
            if (Math.abs(dLat) < 1e-7 && Math.abs(dLng) < 1e-7) {
                break;
            }
        }
        return new double[]{wgsLat, wgsLng};
    }

    private static double[] delta(double lat, double lng) {
        // Both series take their inputs as degree offsets from 105°E and 35°N.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        // The raw series values are divided by the meridian radius for latitude and by the
        // parallel radius times cos(lat) for longitude, then turned from radians into degrees.
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLng};
    }

    /**
     * x is the longitude offset and y is the latitude offset, and the result is the unscaled
     * latitude shift that delta converts.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * This is the same pattern as transformLat but gives the unscaled longitude shift.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
