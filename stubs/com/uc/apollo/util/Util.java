// Stand-in for the Apollo SDK's small utilities (com.uc.apollo.util.Util; Apollo SDK, not served): a
// millisecond time as [h:]mm:ss for logs, and the empty-text check.
package com.uc.apollo.util;

import java.util.Locale;

public final class Util {
    private Util() {
    }

    public static String timeFormat(int msec) {
        int seconds = Math.max(msec, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
