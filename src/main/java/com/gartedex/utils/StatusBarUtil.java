/*
 * Colors the status bar and switches its icons to dark, choosing a path by API level and by vendor
 * checks. setStatusBarStyle is the main entry: it picks a dark-icon method (setFlymeDarkIcon,
 * setMiuiDarkIcon or the API 23 flag), then hands off to setWindowStatusBarColor. That method sets
 * the color directly on API 21+, while on API 19 and 20 it makes the bar translucent and paints a
 * bar-high View through tintStatusBarView. applyAlpha and getStatusBarHeight feed those steps.
 * defaultColor and defaultAlpha are shared static state read by applyDefaultStatusBar, so they
 * must be set before it is called, otherwise both stay 0.
 */
package com.gartedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 状态栏工具类
 * 提供沉浸式状态栏、状态栏颜色设置、状态栏图标模式切换等功能
 * 支持Android 4.4+ 版本
 */
public class StatusBarUtil {

    /** 默认透明度 */
    public static float defaultAlpha;
    /** 默认颜色 */
    public static int defaultColor;

    /**
     * 应用透明度到颜色
     * @param color 原始颜色
     * @param alpha 透明度系数，乘以颜色原有的透明度
     * @return 应用透明度后的颜色
     */
    public static int applyAlpha(int color, float alpha) {
        // 颜色未带透明度时按不透明处理
        int baseAlpha = (color & 0xff000000) == 0 ? 255 : color >>> 24;
        // Example: applyAlpha(0x80FF0000, 0.5f) keeps FF0000 and gives alpha (int)(128*0.5) = 64,
        // which is 0x40FF0000. A color whose alpha byte is 0, such as 0x00FF0000, counts as 255,
        // so 0.5f yields 0x7F. Only the low 8 bits of the product survive the shift.
        return (color & 0x00ffffff) | ((int) (baseAlpha * alpha) << 24);
    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     * @return 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and then a 24dp fallback is converted with the system display metrics rather than
        // the context's.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24,
                    Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 应用默认状态栏样式
     * @param activity 当前Activity
     */
    public static void applyDefaultStatusBar(Activity activity) {
        // Uses whatever defaultColor and defaultAlpha hold at call time. Both start at 0, which
        // applyAlpha turns into a fully transparent color.
        setStatusBarStyle(activity.getWindow(), defaultColor, defaultAlpha);
    }

    /**
     * 设置状态栏颜色
     * @param activity 当前Activity
     * @param statusColor 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Alpha 1.0f keeps the color's own alpha byte, or makes it opaque if that byte is 0.
        // Unlike setStatusBarStyle, this leaves the icon mode untouched.
        setWindowStatusBarColor(activity.getWindow(), statusColor, 1.0f);
    }

    /**
     * 给状态栏View添加背景色
     * @param target 父容器（DecorView）
     * @param statusColor 状态栏颜色
     * @param alpha 透明度
     */
    public static void tintStatusBarView(ViewGroup target, int statusColor, float alpha) {
        int targetColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            targetColor = applyAlpha(statusColor, alpha);
            // The tint view is found again by android.R.id.custom, so repeated calls reuse one
            // view instead of stacking new ones.
            View statusBarView = target.findViewById(android.R.id.custom);
            if (statusBarView == null) {
                // A fully transparent color with no existing view returns early, so no invisible
                // view is added. An existing view is still repainted with the new color.
                if (targetColor != 0) {
                    statusBarView = new View(target.getContext());
                    statusBarView.setId(android.R.id.custom);
                    // The view is appended as the last child of the decor view, with its height
                    // taken from getStatusBarHeight.
                    target.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(target.getContext())));
                } else {
                    return;
                }
            }
            statusBarView.setBackgroundColor(targetColor);
        }
    }

    /**
     * 设置窗口状态栏颜色和透明度
     * @param window 窗口
     * @param statusColor 状态栏颜色
     * @param alpha 透明度
     */
    public static void setWindowStatusBarColor(Window window, int statusColor, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and enabling system bar backgrounds is what lets
            // setStatusBarColor take effect on API 21+.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(applyAlpha(statusColor, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 cannot set a bar color, so the bar is made translucent and the tint
            // view is painted behind it. This branch returns before the layout flags below.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintStatusBarView((ViewGroup) window.getDecorView(), statusColor, alpha);
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Reached only on API 21+. The layout flags let content draw under the status bar while
        // keeping insets stable.
        window.getDecorView().setSystemUiVisibility((window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 判断是否为魅族FlymeOS系统
     */
    public static boolean isFlymeOs() {
        // Checks the build fingerprint, then the incremental version, then a case-insensitive
        // search of the display string. The first match returns true.
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.contains("Flyme_OS_4")) {
            return true;
        }
        String inCrementald = Build.VERSION.INCREMENTAL;
        if (inCrementald.contains("Flyme_OS_4")) {
            return true;
        }
        Matcher matcher = Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY);
        return matcher.find();
    }

    /**
     * 设置魅族状态栏图标深色模式（兼容Flyme OS）
     * @param window 目标窗口
     * @param isDark 是否使用深色图标
     * @return 是否设置成功
     */
    public static boolean setFlymeDarkIcon(Window window, boolean isDark) {
        boolean result = false;
        // A null window returns false without any attempt.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads a vendor flag constant and flags field from WindowManager.LayoutParams by
                // reflection. Where they do not exist, getDeclaredField throws, and the method
                // logs and returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDark) {
                    value |= bit;
                } else {
                    // bit ^ -1 equals ~bit, so only the dark-icon bit is cleared; for example,
                    // value 0b0110 with bit 0b0100 becomes 0b0010.
                    value &= bit ^ -1;
                }
                meizuFlags.setInt(lp, value);
                // The edited params must be set back on the window for the flag change to apply.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "darkIcon: failed");
            }
        }
        return result;
    }

    /**
     * 设置状态栏样式（深色图标模式）
     * <p>
     * 会根据系统自动选择对应的设置方式：
     * <ul>
     *     <li>魅族 Flyme：设置 Flyme 深色图标</li>
     *     <li>MIUI 6 及以上：设置 MIUI 状态栏深色模式</li>
     *     <li>其他 Android 6.0 以上系统：使用 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR</li>
     *     <li>其他 Android 4.4 - 5.1：使用半透明状态栏并着色，不再设置状态栏颜色</li>
     * </ul>
     * 除最后一种情况外，随后都会设置状态栏颜色。
     *
     * @param window      窗口对象
     * @param statusColor 状态栏颜色
     * @param alpha       状态栏透明度
     */
    public static void setStatusBarStyle(Window window, int statusColor, float alpha) {
        // Vendor checks run first, and the API 23 flag is used only when neither matches. Every
        // path except the API 19–20 one ends in setWindowStatusBarColor.
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, true);
        } else if (isMiuiV6()) {
            setMiuiDarkIcon(window, true);
        } else if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            setDarkIconFlag(window, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 with no vendor match, the same translucent-plus-tint step as in
            // setWindowStatusBarColor is done here directly, and no color is set afterwards.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintStatusBarView((ViewGroup) window.getDecorView(),statusColor, alpha);
            return;
        }
        setWindowStatusBarColor(window, statusColor, alpha);
    }

    /**
     * 判断是否为MIUI 6及以上版本
     * @return 是否为MIUI V6+
     */
    public static boolean isMiuiV6() {
        try {
            // SystemProperties is reached by reflection. The version name has v and V stripped and
            // is parsed as an integer, and any exception, including a value that does not parse,
            // returns false.
            Class clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class);
            String val = (String)mtd.invoke(null, "ro.miui.ui.version.name");
            val = val.replaceAll("[vV]", "");
            return Integer.parseInt(val) >= 6;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * 设置小米MIUI状态栏深色模式
     * @param window 目标窗口
     * @param isDark 是否使用深色图标
     * @return 是否设置成功
     */
    public static boolean setMiuiDarkIcon(Window window, boolean isDark) {
        boolean result = false;
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags is looked up on the window's runtime class. If that class lacks it,
            // the lookup throws, the trace is printed and false is returned.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isDark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);  //狀態欄黑色字體
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag); //清除黑色字體
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过SYSTEM_UI_FLAG_LIGHT_STATUS_BAR设置状态栏深色模式
     * @param window 目标窗口
     * @param isDark 是否使用深色图标
     */
    private static void setDarkIconFlag(Window window, boolean isDark) {
        int systemUi = window.getDecorView().getSystemUiVisibility();
        if (isDark) {
            // Only the light-status-bar bit changes, so other system UI flags, such as the layout
            // flags set by setWindowStatusBarColor, are kept.
            systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUi &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.getDecorView().setSystemUiVisibility(systemUi);
    }
}
