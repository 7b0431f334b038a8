/*
 * Formats timestamp strings using the device's default locale and time zone, and turns seconds
 * into whole minutes.
 */
package com.dalritro.blap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间点是时间戳字符串：服务器给的是毫秒(13 位)，本地用 currentTimeMillis() / 1000 得到的是秒(10 位)
 */
public class DateUtils {

    /**
     * 清扫时长：秒转成分钟(界面上单位是 min)
     */
    public static String toMinute(long seconds) {
        // Integer division drops the remainder, so 125 seconds give "2" and 59 give "0".
        return String.valueOf(seconds / 60);
    }

    /**
     * 时:分:秒
     */
    public static String getStrHourTime(String stamp) {
        return format(stamp, "HH:mm:ss");
    }

    /**
     * 时:分
     */
    public static String getHourMinute(String stamp) {
        return format(stamp, "HH:mm");
    }

    /**
     * 年-月-日
     */
    public static String getDate(String stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    /**
     * 年-月-日 时:分
     */
    public static String getTime(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    private static String format(String stamp, String pattern) {
        // null or blank input gives an empty string.
        if (stamp == null || stamp.trim().isEmpty()) {
            return "";
        }
        try {
            String text = stamp.trim();
            long time = Long.parseLong(text);
            // 不超过 10 位的是秒
            if (text.length() <= 10) {
                // "90" is read as seconds and becomes 90000 ms. A 13-digit millisecond value is
                // used as is.
                time = time * 1000L;
            }
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "12:30", is returned unchanged.
            return stamp;
        }
    }
}
