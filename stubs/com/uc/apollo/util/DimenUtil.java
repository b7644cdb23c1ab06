// Stand-in for the Apollo SDK's helper com.uc.apollo.util.DimenUtil (Apollo media SDK, not served):
// dp to pixels with the density of the context given to Apollo, time and id formatting for logs and
// the little window's clock, empty checks, the main-thread check and the native library check.
package com.uc.apollo.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.uc.apollo.Settings;
import com.uc.apollo.impl.NativeLoader;

import java.util.Locale;

public final class DimenUtil {
    private DimenUtil() {
    }

    public static int dpToPx(float dp) {
        Context context = Settings.getContext();
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** " [id]": appended to a log tag to tell players apart. */
    public static String formatId(int id) {
        return " [" + id + "]";
    }

    /** mm:ss of a time in milliseconds, or hh:mm:ss when asked for hours and the time has any. */
    public static String formatTime(int ms, boolean withHours) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (withHours && hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds);
    }

    /** A duration in milliseconds for a log line, as hh:mm:ss.mmm. */
    public static String timeFormat(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", totalSeconds / 3600, (totalSeconds / 60) % 60,
                totalSeconds % 60, Math.max(ms, 0) % 1000);
    }

    /** Seconds of an "h:mm:ss" (or "mm:ss", "ss", with an optional fraction) time; 0 when unreadable. */
    public static int parseSeconds(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : value.trim().split(":")) {
                int dot = part.indexOf('.');
                seconds = seconds * 60 + Integer.parseInt(dot >= 0 ? part.substring(0, dot) : part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Throws when called off the main thread: the views that call it are the UI thread's. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    /** Throws when the Apollo native library is not loaded. */
    public static void ensureLoaded() {
        if (!NativeLoader.valid()) {
            throw new IllegalStateException("apollo native library not loaded");
        }
    }
}
