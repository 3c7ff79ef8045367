package com.gartedex.utils;

public class CoordinateUtil {

    public static double pi = 3.1415926535897932384626;
    public static double x_pi = 52.35987755982988;
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;


    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public static double[] gcj02ToBd09(double lat, double lng) {
        double x = lng;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        // Index 0 is latitude and index 1 is longitude, the same order as the parameters.
        return new double[]{tempLat, tempLon};
    }


}
