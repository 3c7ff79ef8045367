/*
 * Reads screen width, height and status bar height in pixels from the system Resources rather than
 * from any Activity.
 */
package com.gartedex.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具类(像素)
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, which is why the check is id > 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
