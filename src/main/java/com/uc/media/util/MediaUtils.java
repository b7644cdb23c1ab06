/*
 * Static helpers for media code: dp-to-pixel conversion, path joining, whitespace- and
 * null-tolerant string and Uri checks, symlink creation, player state names and duration
 * formatting. The methods are independent, except that formatDuration reuses a single Formatter
 * held by FormatterHolder. createSymlink first calls android.system.Os through Reflection, falls
 * back to the ln command, then polls the link path for up to 500 ms.
 */
package com.uc.media.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

public final class MediaUtils {
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * scale + 0.5F);
    }

    public static String joinPath(String dir, String filename) {
        // Whitespace-only parts count as empty and are dropped; a slash is added only when dir
        // lacks one, so ("/a", "b") and ("/a/", "b") both give "/a/b".
        if (isEmpty(dir)) {
            return isEmpty(filename) ? "" : filename;
        } else {
            if (isEmpty(filename)) {
                return dir;
            }
            String sep = dir.endsWith("/") ? "" : "/";
            return dir + sep + filename;
        }
    }

    public static boolean isEmptyUri(Uri uri) {
        return uri == null || Uri.EMPTY.equals(uri);
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean equalsNullable(String a, String b) {
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    public static boolean createSymlink(String targetPath, String linkPath) {
        File f = new File(linkPath);
        // Returns true at once if linkPath already exists, whatever it points to.
        if (f.exists()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Reflection.callStaticMethod(void.class, "android.system.Os", "symlink", new Class<?>[]{String.class, String.class}, new Object[]{targetPath, linkPath});
        }
        // ln runs only when the Os call left no link; exec does not wait for the process, which is
        // why the loop below polls.
        if (!f.exists()) {
            try {
                String[] cmd = {"ln", "-s", targetPath, linkPath};
                Runtime.getRuntime().exec(cmd);
            } catch (Throwable e) {
            }
        }
        long start = SystemClock.uptimeMillis();
        // Checks every 10 ms for up to 500 ms before giving a final answer.
        while (SystemClock.uptimeMillis() - start < 500) {
            if (f.exists()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (Throwable e) {
            }
        }
        return f.exists();
    }

    /**
     * Maps codes -1 through 7 to names; any other code gives "invalid state " followed by the
     * number.
     */
    public static String stateName(int state) {
        switch (state) {
            case -1:
                return "ERROR";

            case 0:
                return "RELEASED";

            case 1:
                return "IDLE";

            case 2:
                return "INITIALIZED";

            case 3:
                return "PREPARING";

            case 4:
                return "PREPARED";

            case 5:
                return "PLAYING";

            case 6:
                return "PAUSED";

            case 7:
                return "COMPLETED";
        }

        return "invalid state " + state;
    }

    /**
     * Leftover milliseconds are dropped; e.g. 3725000 ms is 3725 s, giving hour 1, min 2, sec 5
     * and "1:02:05", while 65000 ms gives "1:05" since minutes are padded only when hours show.
     */
    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        int hour = seconds / 3600;

        Formatter formatter = FormatterHolder.acquire();
        if (hour != 0) {
            formatter.format("%d:%02d:%02d", hour, min, sec);
        } else {
            formatter.format("%d:%02d", min, sec);
        }

        return formatter.toString();
    }

    /**
     * One Formatter over one StringBuilder serves every call; acquire clears the buffer so each
     * result holds only the latest text.
     */
    static final class FormatterHolder {
        private static StringBuilder buffer;
        private static Formatter formatter;

        static {
            buffer = new StringBuilder();
            // Uses the default locale as it is when the class first loads.
            formatter = new Formatter(buffer, Locale.getDefault());
        }

        static Formatter acquire() {
            buffer.setLength(0);
            return formatter;
        }
    }
}
