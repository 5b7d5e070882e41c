/*
 * Static helpers that format epoch milliseconds and compare date-time strings written in
 * DATE_PATTERN. Each method builds its own SimpleDateFormat or Calendar, so no formatter is shared
 * between calls. In the comparison methods, parse failures are logged and become false.
 */
package com.tencent.qqlive.utils;

import android.annotation.SuppressLint;

import com.lanvenex.utils.log.TvLog2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    private static String tag = "";
    /**
     * The comparison methods parse only this exact layout, including the Chinese date characters
     * and the four spaces; text in another layout throws, and the method returns false.
     */
    private static String DATE_PATTERN = "yyyy年MM月dd日    HH:mm:ss";

    /**
     * 格式化到 年月日时分秒的日期格式
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat s = new SimpleDateFormat(DATE_PATTERN);
        Date date = new Date(time);
        return s.format(date);
    }

    /**
     * @param time 时间
     */
    public static String formatDate(long time) {
        SimpleDateFormat s = new SimpleDateFormat("");
        Date date = new Date(time);

        return s.format(date);
    }

    public static boolean isAfterDefault(String endTime) {
        return isAfter(endTime, tag);
    }

    /**
     * 参数一的时间是否在参数二的时间之后
     */
    public static boolean isAfter(String endDate, String startDate) {
        // Strictly later: equal instants give false, as do null parse results and any parse
        // exception.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            Date endD = format.parse(endDate);// 结束
            Date startD = format.parse(startDate);// 开始

            if (endD != null && startD != null) {
                return endD.after(startD);
            }
        } catch (Exception e) {
            TvLog2.error("DateUtils", "date parse error");
        }
        return false;
    }

    public static boolean isSameDaySeconds(long date1, long date2) {
        // Converts seconds to milliseconds, so 90 becomes 90000, then applies isSameDay.
        return isSameDay(date1 * 1000, date2 * 1000);
    }

    /**
     * 判断两个日期是否在同一天
     *
     * @param date1 毫秒Long
     * @param date2 毫秒Long
     */
    public static boolean isSameDay(long date1, long date2) {
        Date d1 = new Date(date1);
        Date d2 = new Date(date2);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        // Compares day-of-year and year in the default time zone, so the answer follows the device
        // zone; the same day-of-year in different years gives false.
        boolean isSameDay =
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) && c1.get(
                        Calendar.YEAR) == c2.get(Calendar.YEAR);

        return isSameDay;
    }

    /**
     * 参数一是否在参数二的时间6天之后
     */
    public static boolean isAfterSixDays(String endDate, String startDate) {
        // Adds six calendar days to the start and requires the end to be strictly later. With a
        // start at 10:00:00, an end exactly six days later at 10:00:00 gives false and one at
        // 10:00:01 gives true; Calendar.add carries across month and year ends.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            Date endD = format.parse(endDate);// 结束

            Date startD = format.parse(startDate);// 开始

            Calendar cd = Calendar.getInstance();
            cd.setTime(startD);

            // 时间增加
            cd.add(Calendar.DATE, 6);
            Date afterTen = cd.getTime();

            if (endD != null && afterTen != null) {
                return endD.after(afterTen);
            }
        } catch (Exception e) {
            TvLog2.error("DateUtils", "date parse error");
        }
        return false;
    }

    /**
     * 参数一是否在参数二的时间10分钟之后
     */
    public static boolean isAfterTenMinutes(String endDate, String startDate) {
        // Same test with ten minutes: for a start of 10:00:00, an end of 10:10:00 gives false and
        // 10:10:01 gives true.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            Date endD = format.parse(endDate);// 结束

            Date startD = format.parse(startDate);// 开始

            Calendar cd = Calendar.getInstance();
            cd.setTime(startD);
            // 时间增加
            cd.add(Calendar.MINUTE, 10);
            Date afterTen = cd.getTime();

            if (endD != null && afterTen != null) {
                return endD.after(afterTen);
            }
        } catch (Exception e) {
            TvLog2.error("DateUtils", "date parse error");
        }
        return false;
    }
}
