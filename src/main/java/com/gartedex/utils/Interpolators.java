/*
 * Holds one shared instance of each common animation interpolator, created once in the static
 * initializer, plus an integer lerp helper for stepping a value between two ends.
 */
package com.gartedex.utils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 插值器工具类
 * 提供动画插值器的共享实例、整数插值计算等方法
 */
public class Interpolators {

    /** 快出慢入插值器 */
    public final static Interpolator fastOutSlowInInterpolator;
    /** 快出线性入插值器 */
    public final static Interpolator fastOutLinearInInterpolator;
    /** 线性出慢入插值器 */
    public final static Interpolator linearOutSlowInInterpolator;
    /** 线性插值器 */
    public final static Interpolator linearInterpolator;
    /** 减速插值器 */
    public final static Interpolator decelerateInterpolator;

    static {
        // These static finals are built once when the class loads and are then shared by every
        // caller.
        fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
        linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
        linearInterpolator = new LinearInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }

    /**
     * 线性插值计算
     * @param startValue 起始值
     * @param endValue 结束值
     * @param fraction 插值系数 (0.0-1.0)
     * @return 插值结果
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        // Rounds the scaled difference, so lerp(10, 20, 0.25f) gives 10 + round(2.5) = 13.
        // Fractions outside 0 to 1 are not clamped and extrapolate, so 1.5f gives 25.
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
