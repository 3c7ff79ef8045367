/*
 * Turns a numeric string into its shortest plain decimal text, without trailing zeros or exponent
 * notation.
 */
package com.gartedex.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtil {

    public static String formatDecimal(String str){
        // Null or empty input gives "" instead of a parse error. Other text that is not a number
        // makes parseDouble throw NumberFormatException.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        double num = Double.parseDouble(str);
        // Any zero value, such as "0.000" or "-0", becomes "0" here and does not reach the
        // BigDecimal branch.
        if(num == 0.0){
            return "0";
        }else{
            BigDecimal b = new BigDecimal(str);
            // For example, "12.500" gives "12.5". toPlainString keeps "100" from turning into
            // "1E+2" after stripping.
            return b.stripTrailingZeros().toPlainString();
        }

    }
}
