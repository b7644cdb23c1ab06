/*
 * Formats a length in seconds as zero-padded hours:minutes:seconds text.
 */
package com.uc.platform.home.util;

public final class DurationFormatter {

    /**
     * For example 3725 yields "01:02:05"; hours are not capped, so 360000 yields "100:00:00". A
     * null duration throws on unboxing.
     */
    public static String formatDuration(Integer duration) {
        // 这个方法拼出来两位数 hour:minute:second
        String timeDuration = "";
        timeDuration = duration / 3600 < 10 ? timeDuration + "0" + duration / 3600 + ":" :
                timeDuration + duration / 3600 + ":";
        timeDuration = duration % 3600 / 60 < 10 ? timeDuration + "0" + duration % 3600 / 60 + ":" :
                timeDuration + duration % 3600 / 60 + ":";
        timeDuration = duration % 60 < 10 ? timeDuration + "0" + duration % 60 : timeDuration + duration % 60;
        return timeDuration;
    }
}
