package com.gartedex.utils;

/**
 * 字符串截断工具类
 * 将字符串截断到指定长度并添加省略号
 */
public class StringTruncator {
    /**
     * 截断字符串并添加省略号
     * @param str 原始字符串
     * @param length 截断长度
     * @return 截断后的字符串，若长度不足则返回原字符串
     */
    public static String truncateWithEllipsis(String str, int length) {
        // A string of up to length chars is kept whole. ("abcdef", 4) gives "abcd...", while
        // ("abcd", 4) stays "abcd".
        return str.length() < length + 1 ? str : str.substring(0, length) + "...";
    }
}
