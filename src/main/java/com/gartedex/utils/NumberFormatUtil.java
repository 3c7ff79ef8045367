/*
 * Formats numbers as strings to two or four decimal places, either trimming trailing zeros or
 * padding a fraction to full width.
 */
package com.gartedex.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    public static String formatTwoDecimals(double num){
        try {
            // valueOf goes through Double.toString, so 1.005 stays 1.005 and rounds half up to
            // "1.01", and 2.50 prints as "2.5"; NaN or infinity throws and yields "0".
            BigDecimal bd = BigDecimal.valueOf(num);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(bd.doubleValue());
        }catch (Exception e){
            return "0";
        }
    }


    public static String parseTwoDecimals(String num){
        try {
            // A null, empty or non-numeric string makes the constructor throw, giving "0".
            BigDecimal bd = new BigDecimal(num);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(bd.doubleValue());
        }catch (Exception e){
            return "0";
        }
    }

    //最多两位小数
    public static String formatOptionalTwoDecimals(double num) {

        // The whole-number test scales by 1000 and truncates, so 2.0004 prints "2" while 2.5
        // prints "2.50"; DecimalFormat rounds half even by default.
        String result;
        //判断是整数或者是小数
        if (((int) (num * 1000)) == ((int) num) * 1000) {
            //如果是整数
            result = ((int) num) + "";
        } else {
            //如果是小数
            DecimalFormat df = new DecimalFormat("######0.00");
            result = df.format(num);
        }
        return result;
    }

    public static String formatFourDecimalsFromString(String s){

        try {
            BigDecimal bd = new BigDecimal(s);
            bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("0.####");
            return df.format(bd.doubleValue());
        }catch (Exception e){
            return "0";
        }
    }

    //最多四位小数
    public static String formatOptionalFourDecimals(double num) {

        // Same test scaled by 100000: 3.000001 prints "3", 3.12 prints "3.1200".
        String result;
        //判断是整数或者是小数
        if (((int) (num * 100000)) == ((int) num) * 100000) {
            //如果是整数
            result = ((int) num) + "";
        } else {
            //如果是小数
            DecimalFormat df = new DecimalFormat("######0.0000");
            result = df.format(num);
        }
        return result;
    }


    //最多四位小数
    public static String formatFourDecimals(double num){
        // Unlike the other helpers there is no catch, so NaN or infinity throws
        // NumberFormatException to the caller.
        BigDecimal bd = BigDecimal.valueOf(num);
        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(bd.doubleValue());
    }
}
