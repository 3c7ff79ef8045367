/*
 * Captures one Gregorian date at construction and takes its lunar month, day and leap flag from
 * ICU, then names them with the month and day tables. The solar term check covers the two terms
 * that fall in the date's Gregorian month. For each, it computes the day from the century formula
 * plus any listed correction and returns the term whose day matches.
 */
package com.gartedex.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 某一天的农历日期和节气
 * 农历由 ICU 的中国农历算出；节气日期用 21 世纪通式 [Y*D+C]-L 计算(2000~2099 年)
 */
public class LunarCalendarHelper {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** 每月两个节气，从一月的小寒开始 */
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分",
            "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    private static final double[] C21 = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042,
            8.318, 23.438, 7.438, 22.36, 7.18, 21.94};
    /** 通式算错的年份：{年, 节气序号, 修正天数} */
    private static final int[][] CORRECTIONS = {{2019, 0, -1}, {2082, 1, 1}, {2026, 3, -1}, {2084, 5, 1},
            {2008, 9, 1}, {2016, 12, 1}, {2002, 14, 1}, {2089, 19, 1}, {2089, 20, 1}, {2021, 23, -1}};

    private final int year;
    private final int month;
    private final int day;
    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;

    public LunarCalendarHelper(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so month*2 points at January's first term, 小寒, at index 0.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        // ICU's month is also 0-based, which matches MONTHS: month 0 gives 正.
        lunarMonth = chinese.get(ChineseCalendar.MONTH);
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * 农历日期，如 "正月初一"、"闰四月廿三"
     */
    public String getLunarDate() {
        return (leapMonth ? "闰" : "") + MONTHS[lunarMonth] + "月" + dayName(lunarDay);
    }

    private static String dayName(int d) {
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        // Example: day 23 gives DAY_TENS[2] + DIGITS[2], which is 廿三. Days 10, 20 and 30 are
        // handled above because d % 10 - 1 would be -1.
        return DAY_TENS[d / 10] + DIGITS[d % 10 - 1];
    }

    /**
     * 当天的节气名，不是节气时为 ""
     */
    public String getSolarTerm() {
        if (year < 2000 || year > 2099) {
            return "";
        }
        int y = year % 100;
        for (int i = month * 2; i <= month * 2 + 1; i++) {
            // 小寒、大寒、立春、雨水用 (Y-1)/4
            int leap = i < 4 ? (y - 1) / 4 : y / 4;
            // For 2000, (Y-1)/4 would truncate to 0 in integer division, so -1 is set directly.
            if (i < 4 && y == 0) {
                leap = -1;
            }
            int termDay = (int) (y * 0.2422 + C21[i]) - leap;
            // Corrections match on the full year and the term index, and each matching entry is
            // added.
            for (int[] c : CORRECTIONS) {
                if (c[0] == year && c[1] == i) {
                    termDay += c[2];
                }
            }
            if (termDay == day) {
                return TERMS[i];
            }
        }
        return "";
    }
}
