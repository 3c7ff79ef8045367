/*
 * Colors the status bar and tries to make its icons dark, using vendor window flags reached by
 * reflection. setStatusBarColorCompat tries the MIUI hook, then the Meizu hook, and only when both
 * fail falls back to the standard light status bar on Android 6.0 and up. Each vendor hook returns
 * true only when every reflective step succeeds, and that result picks the coloring path.
 */
package com.gartedex.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil2 {
    /**
     * 低于4.4的版本不执行
     */
    public static void setStatusBarColor2(Activity act,int statusColor) {
        // Both branches make the same call; below KitKat nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarColor(act, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(act, statusColor);
        }
    }


     static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        boolean result = false;
        Window window = activity.getWindow();
        // These window changes run before the reflection, so they take effect even when the method
        // then returns false; setSystemUiVisibility replaces all visibility flags with the
        // light-status-bar flag alone.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//隐藏透明状态栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//字体变色
        Class clazz = activity.getWindow().getClass();
        try {
            // Where this class is absent, forName throws, the catch logs it and false is returned.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkMode) {
        boolean result = false;
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            // Sets or clears one bit in the hidden field: value 0b0100 with bit 0b0010 becomes
            // 0b0110 for dark mode and stays 0b0100 otherwise.
            if (darkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(params, value);
            // The edited params take effect only once written back to the window.
            activity.getWindow().setAttributes(params);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置状态栏颜色，并尽量使用黑色状态栏字体
     */
    public static void setStatusBarColorCompat(Activity activity, int statusColor){
        // The Meizu hook runs only when the MIUI one returns false, because || short-circuits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //先尝试设置黑色字体（小米、魅族）
            if (setMiuiStatusBarDarkMode(activity,true)
                    || setMeizuStatusBarDarkMode(activity,true)) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {//大于5.0版本
                    activity.getWindow().setStatusBarColor(statusColor); //设置状态栏颜色
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Always taken here, since the outer check already requires KitKat.
                    setStatusBarColor2(activity, statusColor);
                }
            } else {
                //6.0以上使用系统的浅色状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Reached only on 6.0 and up; below that, with neither vendor hook working, no
                    // color is set.
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    activity.getWindow().setStatusBarColor(statusColor); //设置状态栏颜色
                    // 布局延伸到状态栏后，让内容视图适配系统窗口
                    ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                    View mChildView = contentView.getChildAt(0);
                    // Fitting system windows on the first content child pads it below the bar that
                    // LAYOUT_FULLSCREEN let content draw under; requestApplyInsets applies that at
                    // once.
                    if (mChildView != null) {
                        mChildView.setFitsSystemWindows(true);
                        androidx.core.view.ViewCompat.requestApplyInsets(mChildView);
                    }
                }

            }
        }
    }

     static void setStatusBarPadding(Activity activity, int padding) {
        // 通过内容视图的上内边距为状态栏留出空间
        ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Replaces all four paddings, so any left, right or bottom padding on the content view
        // becomes 0.
        contentView.setPadding(0, padding, 0, 0);
    }
}
