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
        // A new builder is made on every call, and nothing is kept between calls.
        new com.hitomi.cslibrary.b_2()
                .a(context)
                .b(4096)
                .a("drawer")
                .b(DensityUtils2.dp2px(context, 5f))
                .a(Color.parseColor("#C1D1E1"))
                .a(parent).a();
    }

    /**
     * 应用圆角抽屉阴影效果
     * @param context 上下文
     * @param parent 要添加阴影的视图
     */
    public static void applyRoundedDrawerShadow(Context context, View parent) {
        // Differs from applyDrawerShadow only by one extra call with the same dp2px(context, 5f)
        // value, placed before the shared chain.
        new com.hitomi.cslibrary.b_2()
                .a(context)
                .a(DensityUtils2.dp2px(context, 5f))
                .b(4096)
                .a("drawer")
                .b(DensityUtils2.dp2px(context, 5f))
                .a(Color.parseColor("#C1D1E1"))
                .a(parent)
                .a();
    }
}
