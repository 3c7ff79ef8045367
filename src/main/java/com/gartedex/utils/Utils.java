/*
 * Formats numbers as text.
 */
package com.gartedex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class Utils {

    /**
     * 四舍五入保留两位小数，如 12.345 → "12.35"，3 → "3.00"
     */
    public static String keepTwo(double value) {
        // Going through Double.toString keeps the shown decimal, so 2.675 rounds to "2.68" rather
        // than "2.67".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
