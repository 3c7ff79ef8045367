/*
 * Tells whether a click repeats the last accepted one within a time window. The last accepted code
 * and its time are kept in static fields, so every caller in the process shares them. A click
 * passes, and becomes the new reference, when its code differs or the window has run out.
 */
package com.gartedex.utils;

public class ClickThrottleUtil {
    private static long intervalMillis = 1000;
    private static long lastClickTime;
    private static int lastCode = -1;

    public static boolean isRepeatClick(int code) {
        return isRepeatClick(code, intervalMillis);
    }

    /**
     * A repeat inside the window returns true without moving lastClickTime, so the window counts
     * from the last accepted click. For example, with code 7 at t=1000 and an interval of 1000: 7
     * at t=1500 gives 500 < 1000, so true; 7 at t=2100 gives 1100, so false and the time is
     * recorded.
     */
    public static boolean isRepeatClick(int code, long intervalMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // The lastClickTime > 0 check lets the first call pass even when its code equals the
        // starting lastCode of -1.
        if (code == lastCode
                && (lastClickTime > 0 && (currentTimeMillis - lastClickTime) < intervalMillis)) {
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            lastCode = code;
            return false;
        }
    }


}
