/*
 * Decides whether two millisecond timestamps fall on the same calendar day. It converts each
 * timestamp to year, month and day of month in the device's default time zone, then compares all
 * three fields.
 */
package com.uc.platform.home.feeds.ui.util;

import java.util.Calendar;
import java.util.Date;

public final class SameDayChecker {

    /**
     * 获取时间的年份
     */
    private static int getYear(long timeInMillis) {
        // Each helper builds a fresh Calendar, so no state is shared between calls.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取时间的月份
     */
    private static int getMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 获取时间的日期
     */
    private static int getDayOfMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断两个日期是同一天
     */
    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        // All three fields must be equal, and evaluation stops at the first one that differs. For
        // example, 23:59 and 00:01 local time on consecutive days differ in day of month and give
        // false; month is zero-based but is only compared for equality.
        return getYear(timeInMillis1) == getYear(timeInMillis2) &&
                getMonth(timeInMillis1) == getMonth(timeInMillis2) &&
                getDayOfMonth(timeInMillis1) == getDayOfMonth(timeInMillis2);
    }
}
