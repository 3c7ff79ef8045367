/*
 * Logs at error level; a null message is written as "null".
 */
package com.gartedex.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
