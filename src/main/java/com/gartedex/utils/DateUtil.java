package com.gartedex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类。
 * <p>
 * 提供日期的格式化、解析、计算等常用操作。
 * 注意：由于使用线程本地存储（ThreadLocal）来缓存 SimpleDateFormat，
 * 该类可以在多线程环境中安全使用，而不需要显式加锁。
 * </p>
 */
public class DateUtil {
    /**
     * 线程安全的年份格式化器，格式为 "yyyy"。
     */
    private static final ThreadLocal<SimpleDateFormat> yearFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            // SimpleDateFormat is not thread-safe, so each thread gets its own instance. The
            // methods that build a new formatter per call share nothing.
            return this.createFormat();
        }
    };
    /**
     * 线程安全的年月格式化器，格式为 "yyyy-MM"。
     */
    private static final ThreadLocal<SimpleDateFormat> yearMonthFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return this.createFormat();
        }
    };
    /**
     * 线程安全的日期格式化器，格式为 "yyyy-MM-dd"。
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return this.createFormat();
        }
    };

    /**
     * 获取当前日期时间（精确到分钟）。
     * @return 当前日期时间字符串，格式 "yyyy-MM-dd HH:mm"
     */
    public static String getCurrentDateTimeMinute() {
        // Every formatter in this class uses the default locale and time zone.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return dft.format(date);
    }

    /**
     * 获取若干天前的日期。
     * @param days 向前天数
     * @return 日期字符串，格式 "yyyy-MM-dd"
     */
    public static String getDateDaysAgo(int days) {
        Date date = new Date();
        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar son = Calendar.getInstance();
        son.setTime(d);
        // Calendar.add rolls across month and year ends, so 3 days before March 2 lands in late
        // February. A negative count moves the date forward.
        son.add(Calendar.DATE, -days);
        d = son.getTime();
        return sft.format(d);
    }

    /**
     * 格式化当前时间。
     * @param format 日期格式，如 "yyyy-MM-dd"
     * @return 格式化后的日期字符串
     */
    public static String formatNow(String format) {
        return (new SimpleDateFormat(format)).format(new Date());
    }

    /**
     * 日期减去指定天数。
     * @param date 原始日期字符串，格式 "yyyy-MM-dd"
     * @param day 要减去的天数
     * @return 新日期字符串，格式 "yyyy-MM-dd"
     */
    public static String subtractDays(String date, int day) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dd = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The long cast keeps the product from overflowing: 25 days is 2,160,000,000 ms, which is
        // past int's 2,147,483,647. Each step is a fixed 24-hour span, not a calendar day.
        Date newDate = new Date(dd.getTime() - (long)day * 24L * 60L * 60L * 1000L);
        return (new SimpleDateFormat("yyyy-MM-dd")).format(newDate);
    }

    /**
     * 重新格式化日期字符串，将源字符串按源格式解析后，再按目标格式输出。
     * @param dateStr 源日期字符串
     * @param fromFormat 源格式，如 "yyyy-MM-dd"
     * @param toFormat 目标格式，如 "yyyy年MM月dd日"
     * @return 重新格式化后的日期字符串
     */
    public static String reformatDate(String dateStr, String fromFormat, String toFormat) {
        // A parse failure gives null from parseDate, and formatDate turns that into an empty
        // string.
        return formatDate(parseDate(dateStr, fromFormat), toFormat);
    }

    /**
     * 将 Date 对象格式化为字符串。
     * @param date 日期对象，若为 null 则返回空字符串
     * @param format 日期格式
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Date date, String format) {
        try {
            return (new SimpleDateFormat(format)).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将 String 按指定格式解析为 Date 对象。
     * @param date 日期字符串
     * @param format 日期格式
     * @return 解析后的 Date 对象，失败时返回 null
     */
    public static Date parseDate(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dateformat = null;

        try {
            dateformat = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateformat;
    }

    /**
     * 计算两个日期之间相差的天数。
     * @param d1 较早的日期字符串（开始日期）
     * @param d2 较晚的日期字符串（结束日期）
     * @param format 日期格式
     * @return d2 - d1 的天数差，解析错误时返回 0
     */
    public static int daysBetween(String d1, String d2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        int days = 0;

        try {
            // Rounding to the nearest day absorbs a daylight saving hour, so "2023-01-01" to "2023-01-03" gives 2 and
            // the reverse gives -2. A parse failure also gives 0, the same as equal dates.
            long diff = Math.round((sdf.parse(d2).getTime() - sdf.parse(d1).getTime()) / 86400000.0);
            days = (int)diff;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * 获取当前时间戳（秒）。
     * @return 时间戳字符串（秒级）
     */
    public static String getTimestampSeconds() {
        long time = System.currentTimeMillis();
        // The division truncates, so 1999 ms gives "1".
        return String.valueOf(time / 1000L);
    }

    /**
     * 获取若干月前的日期。
     * @param months 向前月份数
     * @return 日期字符串，格式 "yyyy-MM-dd"
     */
    public static String getMonthsAgo(int months) {
        Date date = new Date();
        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar son = Calendar.getInstance();
        son.setTime(d);
        son.add(Calendar.MONTH, -months);
        d = son.getTime();
        return sft.format(d);
    }

    /**
     * 将日期字符串转换为中文形式，如 "2023年5月"。
     * @param date 日期字符串，格式 "yyyy-MM-dd"，解析失败时使用当前日期
     * @return 中文格式的日期字符串
     */
    public static String toChineseYearMonth(String date) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;

        try {
            d = format.parse(date);
        } catch (Exception e) {
            d = new Date();
        }

        Calendar son = Calendar.getInstance();
        son.setTime(d);
        // Calendar.MONTH is zero-based, hence the +1. "2023-05-20" gives "2023年5月", with the month
        // not padded. Unparseable input falls back to today.
        result = son.get(Calendar.YEAR) + "年" + (son.get(Calendar.MONTH) + 1) + "月";
        return result;
    }

    /**
     * 日期加上指定天数。
     * @param date 原始日期字符串，格式 "yyyy-MM-dd"
     * @param day 要加上的天数
     * @return 新日期字符串，格式 "yyyy-MM-dd"
     */
    public static String addDays(String date, int day) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dd = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        Date newDate = new Date(dd.getTime() + (long)day * 24L * 60L * 60L * 1000L);
        return (new SimpleDateFormat("yyyy-MM-dd")).format(newDate);
    }

    /**
     * 将日期字符串标准化格式。先按源格式解析，再按相同格式输出，实现格式校正。
     * @param date 日期字符串
     * @param format 日期格式
     * @return 标准化后的日期字符串
     */
    public static String normalizeDate(String date, String format) {
        // The parse is lenient, so out-of-range fields roll over and "2023-13-01" becomes
        // "2024-01-01". A parse failure gives an empty string.
        return formatDate(parseDate(date, format), format);
    }

    /**
     * 获取当前时间戳（毫秒）。
     * @return 毫秒时间戳
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 从 "yyyy-MM-dd HH:mm" 格式字符串中提取日期部分。
     * @param date 完整的日期时间字符串
     * @return 纯日期字符串 "yyyy-MM-dd"，若输入异常则返回空字符串
     */
    public static String getDatePart(String date) {
        try {
            String[] array = date.split(" ");
            // Returns everything before the first space. Text without a space comes back whole,
            // and null input yields "" through the catch.
            return array != null && array.length > 0 ? array[0] : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 日期减去指定月数。
     * @param date 原始日期字符串，格式 "yyyy-MM-dd"，解析失败时使用当前日期
     * @param month 要减去的月数
     * @return 新日期字符串，格式 "yyyy-MM-dd"
     */
    public static String subtractMonths(String date, int month) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dd = format.parse(date);
        } catch (Exception e) {
            dd = new Date();
        }

        Date d = new Date();
        Calendar son = Calendar.getInstance();
        son.setTime(dd);
        // Calendar.add clamps the day to the target month, so "2023-03-31" minus 1 month is
        // "2023-02-28". Unparseable input counts from today.
        son.add(Calendar.MONTH, -month);
        d = son.getTime();
        return format.format(d);
    }

    /**
     * 比较两个日期时间（格式 "yyyy.MM.dd HH:mm"，"-" 会被替换为 "."），判断前者是否晚于后者。
     * @param date1 第一个日期时间字符串
     * @param date2 第二个日期时间字符串
     * @return true 表示 date1 晚于 date2；false 表示 date1 不晚于 date2
     */
    public static boolean isDateTimeAfter(String date1, String date2) {
        Date dateToStart = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date dateToEnd = null;

        try {
            // Dashes become dots, so both "2019-01-06 11:23" and "2019.01.06 11:23" parse. Equal
            // times give false.
            dateToStart = format.parse(date1.replace("-", "."));
            dateToEnd = format.parse(date2.replace("-", "."));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return dateToStart.getTime() > dateToEnd.getTime();
    }

    /**
     * 获取当前日期时间（精确到秒）。
     * @return 当前日期时间字符串，格式 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTimeSeconds() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dft.format(date);
    }

    /**
     * 移除日期时间字符串的秒部分，返回精确到分钟的字符串。
     * <p>例如 "2019-01-06 11:23:55" → "2019-01-06 11:23"</p>
     * @param date 完整的日期时间字符串
     * @return 精确到分钟的字符串，解析失败时返回原字符串
     */
    public static String trimSeconds(String date) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dd = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dd != null) {
            // The parse only checks the shape. The cut drops the last three chars, ":55" in the
            // example, and unparsed input is returned as given.
            date = date.substring(0, date.length() - 3);
        }

        return date;
    }

    /**
     * 日期加上指定月数。
     * @param date 原始日期字符串，格式 "yyyy-MM-dd"，解析失败时使用当前日期
     * @param month 要加上的月数
     * @return 新日期字符串，格式 "yyyy-MM-dd"
     */
    public static String addMonths(String date, int month) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dd = format.parse(date);
        } catch (Exception e) {
            dd = new Date();
        }

        Date d = new Date();
        Calendar son = Calendar.getInstance();
        son.setTime(dd);
        // Uses the same clamping as subtractMonths, so "2023-01-31" plus 1 month is "2023-02-28".
        son.add(Calendar.MONTH, month);
        d = son.getTime();
        return format.format(d);
    }

    /**
     * 比较两个日期（格式 "yyyy-MM-dd"），判断 date1 是否晚于 date2。
     * @param date1 第一个日期字符串
     * @param date2 第二个日期字符串
     * @return true 表示 date1 晚于 date2；false 表示 date1 不晚于 date2
     */
    public static boolean isDateAfter(String date1, String date2) {
        boolean isOK = false;
        Date dateToStart = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateToEnd = null;

        try {
            dateToStart = format.parse(date1);
            dateToEnd = format.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only a strictly later date gives true, and equal dates give false. If either parse
            // failed, the null date throws inside this try and the result stays false.
            if (dateToStart.getTime() > dateToEnd.getTime()) {
                isOK = true;
            } else {
                if (dateToStart.getTime() < dateToEnd.getTime()) {
                }

                if (dateToStart.getTime() == dateToEnd.getTime()) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOK;
    }

    /**
     * 获取当前日期时间（格式 "yyyy.MM.dd HH:mm"）。
     * @return 当前日期时间字符串
     */
    public static String getCurrentDotDateTime() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date date = new Date();
        return dft.format(date);
    }

    /**
     * 日期减去指定天数（使用 Calendar 的日期减法）。
     * @param date 原始日期字符串，格式 "yyyy-MM-dd"
     * @param day 要减去的天数
     * @return 新日期字符串，格式 "yyyy-MM-dd"，解析失败时返回 "2019-1-1"
     */
    public static String subtractDaysFromDate(String date, int day) {
        Date dd = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dd = format.parse(date);
            Calendar son = Calendar.getInstance();
            son.setTime(dd);
            // The calendar is lenient, so a day below 1 rolls back. For "2023-03-02" minus 5, DATE
            // becomes -3, which gives "2023-02-25".
            son.set(Calendar.DATE, son.get(Calendar.DATE) - day);
            Date d = null;

            try {
                d = format.parse(format.format(son.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            date = format.format(d);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns this fixed string, which is not zero-padded like the normal
            // output.
            return "2019-1-1";
        }
    }

    /**
     * 判断日期字符串是否符合 "yyyy-MM-dd" 格式且有效。
     * @param str 待验证的日期字符串
     * @return 格式正确返回 true，否则返回 false
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Strict parsing rejects impossible dates such as "2023-02-30", which lenient parsing
            // would roll into March.
            format.setLenient(false);
            Date d = format.parse(str);
        } catch (Exception e) {
            convertSuccess = false;
        }

        return convertSuccess;
    }

    /**
     * 判断 date1 是否不早于 date2（date1 >= date2 或 date1 == date2）。
     * @param date1 第一个日期字符串，格式 "yyyy-MM-dd"
     * @param date2 第二个日期字符串，格式 "yyyy-MM-dd"
     * @return date1 不早于 date2 返回 true，否则返回 false
     */
    public static boolean isNotBefore(String date1, String date2) {
        boolean isOK = false;
        Date dateToStart = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateToEnd = null;

        try {
            dateToStart = format.parse(date1);
            dateToEnd = format.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Returns true when date1 is later than or equal to date2. A failed parse leaves the
            // result false.
            if (dateToStart.getTime() > dateToEnd.getTime()) {
                isOK = true;
            } else if (dateToStart.getTime() >= dateToEnd.getTime()) {
                isOK = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOK;
    }

    /**
     * 获取当前年份。
     * @return 当前年份的字符串，如 "2023"
     */
    public static String getCurrentYear() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy");
        Date date = new Date();
        return dft.format(date);
    }

    /**
     * 从 "yyyy-MM" 格式的字符串中提取月份。
     * @param date 日期字符串，格式 "yyyy-MM"
     * @return 月份字符串（如 "05"），若输入异常则返回空字符串
     */
    public static String getMonth(String date) {
        try {
            SimpleDateFormat sft = new SimpleDateFormat("MM");
            // "2023-05" gives "05". A failed parse passes null to format, and the resulting
            // exception is caught.
            return sft.format(parseYearMonth(date));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断两个日期（格式 "yyyy-MM-dd"）是否为同一天（精确到日）。
     * @param date1 第一个日期字符串
     * @param date2 第二个日期字符串
     * @return true 表示同一天；false 表示不同天
     */
    public static boolean isSameDate(String date1, String date2) {
        boolean isOK = false;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dateToStart = null;
            Date dateToEnd = null;
            dateToStart = format.parse(date1);
            dateToEnd = format.parse(date2);
            // Taken together, the nested checks hold only when both strings parse to the same
            // instant, that is, the same day.
            if (dateToStart.getTime() <= dateToEnd.getTime()) {
                if (dateToStart.getTime() < dateToEnd.getTime()) {
                }

                if (dateToStart.getTime() >= dateToEnd.getTime()) {
                    isOK = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOK;
    }

    /**
     * 获取当前日期（格式 "yyyy-MM-dd"）。
     * @return 当前日期字符串
     */
    public static String getCurrentDate() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dft.format(date);
    }

    /**
     * 判断两个日期（按 "yyyy" 格式解析）是否为同一年。
     * @param date1 第一个日期字符串（如 "2023-01"）
     * @param date2 第二个日期字符串（如 "2023-06"）
     * @return true 表示同一年；false 表示不同年
     */
    public static boolean isSameYear(String date1, String date2) {
        boolean isOK = false;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy");
            Date dateToStart = null;
            Date dateToEnd = null;
            dateToStart = format.parse(date1);
            // Only the leading year digits are read, so "2023-01" and "2023-06" both parse to 1
            // January 2023 and compare equal.
            dateToEnd = format.parse(date2);
            if (dateToStart.getTime() <= dateToEnd.getTime()) {
                if (dateToStart.getTime() < dateToEnd.getTime()) {
                }

                if (dateToStart.getTime() >= dateToEnd.getTime()) {
                    isOK = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOK;
    }

    /**
     * 智能格式化时间显示：若为今天则显示 "HH:mm"，若为今年则显示 "MM-dd HH:mm"，
     * 其余显示 "yyyy-MM-dd HH:mm"。
     * @param str 日期时间字符串 "yyyy-MM-dd HH:mm:ss"，格式化的就是这个时间
     * @return 智能格式化后的时间字符串
     */
    public static String formatSmartTime(String str) {
        try {
            Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(str);
            return isToday(str) ? (new SimpleDateFormat("HH:mm")).format(date) : (isThisYear(str) ? (new SimpleDateFormat("MM-dd HH:mm")).format(date) : (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(date));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断指定日期字符串对应的年份是否为今年。
     * @param str 日期字符串，格式 "yyyy"
     * @return true 表示是当前年份；false 表示非当前年份
     */
    public static boolean isThisYear(String str) {
        Date date = parseYear(str);
        Date now = new Date();
        // Compares the year strings of the parsed date and of now, using this thread's formatter.
        // Unparseable input gives false.
        return date != null && yearFormat.get().format(now).equals(yearFormat.get().format(date));
    }

    /**
     * 解析年份字符串为 Date 对象（线程安全）。
     * @param str 年份字符串，格式 "yyyy"
     * @return 解析后的 Date 对象，解析失败返回 null
     */
    public static Date parseYear(String str) {
        try {
            // Only ParseException is caught here; any other failure propagates.
            return yearFormat.get().parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析年月字符串为 Date 对象（线程安全）。
     * @param str 年月字符串，格式 "yyyy-MM"
     * @return 解析后的 Date 对象，解析失败返回 null
     */
    public static Date parseYearMonth(String str) {
        try {
            return yearMonthFormat.get().parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 判断指定日期字符串对应的日期是否为今天。
     * 字符串按 "yyyy-MM-dd" 格式解析日期部分，再按 "yyyy-MM-dd" 与今天比较。
     * @param str 日期字符串
     * @return true 表示是今天；false 表示非今天
     */
    public static boolean isToday(String str) {
        Date date = parseDate(str, "yyyy-MM-dd");
        Date now = new Date();
        return date != null && dateFormat.get().format(now).equals(dateFormat.get().format(date));
    }
}
