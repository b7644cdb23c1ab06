package org.chromium.base.timing;

import android.webkit.ValueCallback;

/**
 * Stands in for the UC web core's core-status request (native web core's Java, a host that is not here; callers name
 * it `timing.c`): a request's flags say whether it runs on the core's thread; without a core its callback hears null.
 */
public final class c {
    /** One request: its flags, value and callback. */
    public static final class a_2 {
        public final int a;
        public final int b;
        public final ValueCallback c;

        public a_2(int flags, int value, ValueCallback callback) {
            a = flags;
            b = value;
            c = callback;
        }
    }

    public static boolean a(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public static void a(a_2 request) {
        request.c.onReceiveValue(null);
    }
}
