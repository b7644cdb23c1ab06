// Stand-in for the UC logging SDK (not served): writes to android.util.Log; key/value arguments are appended.
package com.uc.logging;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, args.length == 0 ? msg : msg + " " + Arrays.toString(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : msg + " " + Arrays.toString(args));
    }

    public static void e(String tag, String msg, Throwable tr, Object... args) {
        Log.e(tag, args.length == 0 ? msg : msg + " " + Arrays.toString(args), tr);
    }
}
