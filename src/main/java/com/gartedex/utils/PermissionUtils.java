/*
 * Thin wrappers over the androidx compat permission calls: one checks a single permission and the
 * other starts an asynchronous request.
 */
package com.gartedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

    /**
     * 是否已有该权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Only an explicit grant counts, so a denied permission returns false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限，结果回到 activity 的 onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the request code identifies this request in the activity's callback.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
