/*
 * Opens external map apps at a given point by building their URI schemes into intents, and checks
 * whether a package is installed so a caller can choose an app first.
 */
package com.gartedex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.MarkerOptions;

public class MapNavigationUtil {
    public static void navigateWithBaiduMap(Context context, MarkerOptions options) {


        // The AMap position is GCJ-02 and is converted to BD-09; the conversion runs twice, once
        // for latitude and once for longitude, with the same result.
        StringBuffer stringBuffer  =  new StringBuffer()
                .append("baidumap://map/geocoder?location=")
                .append(CoordinateUtil.gcj02ToBd09(options.getPosition().latitude
                        ,options.getPosition().longitude)[0])
                .append(",")
                .append(CoordinateUtil.gcj02ToBd09(options.getPosition().latitude
                        ,options.getPosition().longitude)[1]);

        // Only the data URI is set, so the baidumap scheme alone decides which app opens it.
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }


    public static void navigateWithAmap(Context context, String latitude, String longitude){
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("androidamap://navi?sourceApplication="+"慧种地"+"&lat="
                        + latitude + "&lon=" + longitude + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 判断是否安装了某app
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure in the lookup, such as a package that is not there, leaves packageInfo null
        // and yields false.
        return packageInfo != null;
    }
}
