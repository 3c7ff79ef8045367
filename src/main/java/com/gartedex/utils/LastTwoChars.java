/*
 * Returns the last two characters of a string, or the whole string when it has two or fewer.
 */
package com.gartedex.utils;

/**
 * 提取字符串最后两位字符工具类
 */
public class LastTwoChars {
    /**
     * 提取字符串最后两位字符
     * @param source 待处理字符串
     * @return 若字符串长度大于2则返回最后两位字符，否则返回原字符串
     */
    public static String takeLastTwo(String source) {
        int length = source.length();
        if (length <= 2) {
            return source;
        }

        return source.substring(length - 2, length);
    }
}
