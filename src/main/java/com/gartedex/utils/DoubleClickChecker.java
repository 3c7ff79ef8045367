/*
 * Reports whether a call comes less than one second after the last accepted call; the shared time
 * is updated only on accepted calls.
 */
package com.gartedex.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次点击不足 1 秒视为重复点击
 */
public class DoubleClickChecker {

    private static final long INTERVAL = 1000;
    /**
     * Starting one interval back lets the very first call pass.
     */
    private static long lastClickTime = -INTERVAL;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
