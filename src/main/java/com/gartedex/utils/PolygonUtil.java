/*
 * Geometry helpers for a polygon drawn on an AMap: marker positions are projected to screen pixels
 * and the polygon's edges are tested pairwise for crossings in that pixel space, with
 * isSelfIntersecting feeding each edge pair to segmentsIntersect.
 */
package com.gartedex.utils;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.lorleria.gartedex.widgets.MarkerData;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtil {
    /**
     * 计算屏幕点的距离
     */
    public static float screenDistance(AMap aMap, LatLng a, LatLng b){
        Point pointA = aMap.getProjection().toScreenLocation(a);
        Point pointB = aMap.getProjection().toScreenLocation(b);
        // Euclidean distance in screen pixels at the current projection, so the same two points
        // measure differently at another zoom.
        return (float) (Math.sqrt(Math.pow(pointA.x - pointB.x,2)+Math.pow(pointA.y - pointB.y,2)));
    }


    /**
     * 判断多边形的边是否自相交
     */
    public static Boolean isSelfIntersecting(List<MarkerData> crossOverListMarker, AMap aMap) {
        Boolean flag=false;
        try {
            // Edges run from marker i to i+1, with the last marker joined back to marker 0, and
            // each edge is checked only against later non-adjacent edges. With 4 markers this
            // compares edge 0-1 with 2-3 and edge 1-2 with 3-0; fewer than 4 markers gives false.
            for (int a = 0; a < crossOverListMarker.size() - 2; a++) {
                Point point1 = aMap.getProjection().toScreenLocation(crossOverListMarker.get(a).getLatLng());
                Point point2 = aMap.getProjection().toScreenLocation(crossOverListMarker.get(a + 1).getLatLng());
                //将线段标记，避免逆向重复判断
                for (int b = a + 2; b < crossOverListMarker.size(); b++) {
                    //如果是首尾线段判断的话，跳过中间线段判断
                    if (a == 0 && b == crossOverListMarker.size() - 1) {
                        // The first edge and the closing edge share marker 0, so they would always
                        // touch.
                        continue;
                    }
                    if (b == crossOverListMarker.size() - 1) {
                        flag = segmentsIntersect(point1, point2, aMap.getProjection().toScreenLocation(crossOverListMarker.get(b).getLatLng()), aMap.getProjection().toScreenLocation(crossOverListMarker.get(0).getLatLng()));
                    } else {
                        flag = segmentsIntersect(point1, point2, aMap.getProjection().toScreenLocation(crossOverListMarker.get(b).getLatLng()), aMap.getProjection().toScreenLocation(crossOverListMarker.get(b + 1).getLatLng()));
                    }
                    if (flag) {
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        // An exception during projection ends the scan with false, since a true result breaks out
        // before any later call.
        return flag;
    }



    public static ArrayList<LatLng> toLatLngList(List<MarkerData> crossOverListMarker){
        ArrayList<LatLng> list=new ArrayList<>();
        for (int a = 0; a < crossOverListMarker.size(); a++) {
            list.add(crossOverListMarker.get(a).getLatLng());
        }
        return list;
    }


    /**
     * 判断线段AB与CD是否相交
     */
    public static boolean segmentsIntersect(Point A, Point B, Point C, Point D) {
        // Touching endpoints and collinear overlap count as crossing, because the tests below
        // refuse only a strictly positive product.
        double aX = A.x, bX = B.x, cX = C.x, dX = D.x;
        double aY = A.y, bY = B.y, cY = C.y, dY = D.y;
        // 快速排斥：以AB、CD为对角线的矩形不重叠时，两线段必不相交
        if (Math.max(aX, bX) < Math.min(cX, dX)
                || Math.max(aY, bY) < Math.min(cY, dY)
                || Math.max(cX, dX) < Math.min(aX, bX)
                || Math.max(cY, dY) < Math.min(aY, bY)) {
            return false;
        }
        // Positive when A and B lie strictly on the same side of line CD; A(0,0), B(4,4) against
        // C(0,4), D(4,0) give 16 and -16, so the check passes on.
        if ((((aX - cX) * (dY - cY) - (aY - cY) * (dX - cX)) * ((bX - cX)
                * (dY - cY) - (bY - cY) * (dX - cX))) > 0) {
            return false;
        }
        if ((((cX - aX) * (bY - aY) - (cY - aY) * (bX - aX)) * ((dX - aX)
                * (bY - aY) - (dY - aY) * (bX - aX))) > 0) {
            return false;
        }
        return true;
    }
}
