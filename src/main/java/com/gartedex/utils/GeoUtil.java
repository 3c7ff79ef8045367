/*
 * Holds static geometry helpers: an integer midpoint, the area centroid of a polygon built from
 * marker positions, and the entry with the smallest value in a map.
 */
package com.gartedex.utils;

import com.amap.api.maps.model.LatLng;
import com.lorleria.gartedex.widgets.MarkerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeoUtil {

    /**
     * Computes floor((left+right)/2) without overflow: shared bits plus half of the differing
     * bits. For example, 5 and 8 give 0 + (13>>1) = 6, and -3 and 0 give -2.
     */
    public static int floorAverage(int left, int right) {
        return (left & right) + ((left ^ right) >> 1);
    }

    /**
     * Uses the shoelace method with latitude as x and longitude as y. Index i % size joins the
     * last vertex back to the first. For example, (0,0),(2,0),(0,2) gives res=-2 and x=y=-4/3, so
     * the centroid is (2/3, 2/3). The sign of temp cancels in the division. An empty list, or
     * points with zero area, make res 0 and the result NaN.
     */
    public static LatLng polygonCentroid(List<MarkerData> markerData) {
        double x = 0, y = 0;
        double temp = 0;
        double res = 0;
        for (int i = 1; i <= markerData.size(); i++) {
            double markerX = markerData.get(i % markerData.size()).getLatLng().latitude;
            double markerY = markerData.get(i % markerData.size()).getLatLng().longitude;
            double presentX = markerData.get(i - 1).getLatLng().latitude;
            double presentY = markerData.get(i - 1).getLatLng().longitude;
            temp = (markerX * presentY - markerY * presentX) / 2.0;
            res = res + temp;
            x = x + temp * (markerX + presentX) / 3.0;
            y = y + temp * (markerY + presentY) / 3.0;
        }
        x = x / res;
        y = y / res;
        return new LatLng(x, y);

    }

    /**
     * Returns {key, value} of the entry with the smallest value after sorting a copy of the
     * entries. An empty map makes get(0) throw.
     */
    public static int[] findMinEntry(Map<Integer, Integer> map) {
        int[] intArray = new int[2];
        List<Map.Entry<Integer, Integer>> tempMapList = new ArrayList<Map.Entry<Integer, Integer>>(map
                .entrySet());
        Collections.sort(tempMapList, new EntryValueComparator());
        intArray[0] = tempMapList.get(0).getKey();
        intArray[1] = tempMapList.get(0).getValue();
        return intArray;
    }
}
