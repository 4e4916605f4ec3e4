/*
 * Static helpers that turn eight-character date text into dashed form and numeric text into long
 * values, including minutes into seconds.
 */
package com.weldatra.paysdk.utils;

/**
 * 日期与数字转换
 */
public class DateUtils {

    /** yyyyMMdd -> yyyy-MM-dd */
    public static String parseDate(String date) {
        // Null or any length other than eight comes back unchanged; digits are not checked, so
        // "12345678" becomes "1234-56-78".
        if (date == null || date.length() != 8) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    public static String parseBirthday(String birthday) {
        return parseDate(birthday);
    }

    public static long parseNumber(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 分钟 -> 秒 */
    public static long toSeconds(String minutes) {
        // "5" gives 300, and invalid text gives 0 because parseNumber returns 0.
        return parseNumber(minutes) * 60;
    }
}
