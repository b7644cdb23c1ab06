/*
 * Formats dates as yyyyMMdd day strings and parses yyyyMMddHH hour strings through shared
 * SimpleDateFormat instances, which are not thread-safe, so each use is synchronized.
 */
package com.g.util;

import android.text.TextUtils;

import com.uc.sdk.ulog.LogInternal;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");

    public static Date now()
    {
        return new Date();
    }

    public static synchronized String formatDay(Date date)
    {
        return dayFormat.format(date);
    }

    /**
     * Empty input gives the current time; unparsable input is logged and gives null.
     */
    public static synchronized Date parseHour(String strHour)
    {
        if (TextUtils.isEmpty(strHour)) {
            return new Date();
        }
        try
        {
            return hourFormat.parse(strHour);
        }
        catch (Throwable e)
        {
            LogInternal.printErrStackTrace("ULogUpdate.ULogDateUtils", e, "");
        }
        return null;
    }
}
