/*
 * Turns a millisecond duration into a clock string and drops the hour field below one hour.
 */
package com.uc.platform.elite.util;

import java.util.Locale;

public final class TimeFormatter {
    public static String formatTime(long time) {
        // Negative input is clamped, so it prints as 00:00.
        if (time < 0) {
            time = 0;
        }

        // For 3,725,000 ms: hour 1, minute 62 % 60 = 2, second 3725 % 60 = 5, printed as 1:02:05.
        // 65,000 ms gives 01:05.
        long hour = time / (1000 * 60 * 60);
        long minute = time / (1000 * 60) % 60;
        long second = time / 1000 % 60;

        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d",
                    hour, minute, second);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d",
                    minute, second);
        }
    }
}
