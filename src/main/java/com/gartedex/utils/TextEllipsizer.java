package com.gartedex.utils;

import android.text.TextUtils;

/**
 * 文字截断工具类
 * 将超过指定长度的文本截断并添加省略号
 */
public class TextEllipsizer {
    /**
     * 截断文字并添加省略号
     * @param text 原始文本
     * @param maxLength 最大长度
     * @return 截断后的文本
     */
    public static String ellipsize(String text, int maxLength) {
        // Null and empty text come back unchanged. ("abcdef", 4) gives "abcd...", seven chars in
        // all.
        if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }

        return text;
    }
}
