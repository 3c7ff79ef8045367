/*
 * Tests a point against a fixed longitude and latitude box; points exactly on an edge count as
 * inside.
 */
package com.gartedex.utils;

/**
 * 坐标范围判断
 */
public class CoordinateUtils {

    /**
     * 是否在中国大致范围(经度 72.004~137.8347，纬度 0.8293~55.8271)之外
     */
    public static boolean isOutOfRange(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
