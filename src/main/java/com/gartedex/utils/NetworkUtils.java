/*
 * Reads the active network from the connectivity service and reduces it to a connected flag or a
 * type label. The no-argument variants use the instance from MyApplation as the context.
 */
package com.gartedex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorleria.gartedex.MyApplation;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 是否有可用网络(用应用的上下文)
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(MyApplation.getInstance());
    }

    /**
     * 是否已连网(用应用的上下文)
     */
    public static boolean isConnected() {
        // Same check as isNetworkAvailable() with the application context.
        return isNetworkAvailable(MyApplation.getInstance());
    }

    /**
     * 网络类型：WIFI、2G、3G、4G、5G、MOBILE、ETHERNET 或 NONE
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Both a missing network and one that is not connected give "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi and Ethernet are named directly, while mobile networks are grouped by their radio
        // subtype.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                // Example: an LTE subtype returns "4G", and a subtype listed in none of the groups
                // falls back to "MOBILE".
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    default:
                        return "MOBILE";
                }
            default:
                // Any other transport returns the type name reported by the platform, so labels
                // beyond the documented set can appear.
                return info.getTypeName();
        }
    }
}
