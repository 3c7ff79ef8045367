/*
 * Attaches a drawer-style shadow to a view through the CrazyShadow builder. Both methods use the
 * same direction value, implementation name, 5dp radius and base color, and the rounded variant
 * adds a 5dp corner.
 */
package com.gartedex.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 抽屉布局阴影工具类
 * 为抽屉布局设置统一阴影效果
 */
public class DrawerShadowHelper {
    /**
     * 应用抽屉阴影效果
     * @param context 上下文
     * @param parent 要添加阴影的视图
     */
    public static void applyDrawerShadow(Context context, View parent) {
        // DensityUtils2.dp2px turns the 5dp radius into pixels for this context's density, and
        // action(parent) names the target view before show() displays the shadow.
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(context)
                .setDirection(4096)
                .setImpl("drawer")
                .setShadowRadius(DensityUtils2.dp2px(context, 5f))
                .setBaseShadowColor(Color.parseColor("#C1D1E1"))
                .action(parent).show();
    }

    /**
     * 应用圆角抽屉阴影效果
     * @param context 上下文
     * @param parent 要添加阴影的视图
     */
    public static void applyRoundedDrawerShadow(Context context, View parent) {
        // Same chain as applyDrawerShadow plus setCorner, so a change to a shared value has to be
        // made in both methods.
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(context)
                .setCorner(DensityUtils2.dp2px(context, 5f))
                .setDirection(4096)
                .setImpl("drawer")
                .setShadowRadius(DensityUtils2.dp2px(context, 5f))
                .setBaseShadowColor(Color.parseColor("#C1D1E1"))
                .action(parent)
                .show();
    }
}
