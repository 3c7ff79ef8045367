/*
 * Reads the device brand, model and Android release from Build. It reads the app's versionCode
 * from the PackageManager entry for the app's own package.
 */
package com.gartedex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备与应用版本信息
 */
public class VersionUtils {

    /** 设备品牌 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 设备型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 系统版本号，如 "10" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 requests only the basic PackageInfo, which already carries versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
