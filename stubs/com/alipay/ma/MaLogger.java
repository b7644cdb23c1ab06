/* Stand-in: Alipay's MA decoder library (not served): its log, handed to the sink the app registers (`ma.a_2.a`). */
package com.alipay.ma;

public final class MaLogger {
    public interface Sink {
        void log(String tag, String message);
    }

    static volatile Sink sink;

    public static void d(String tag, String message) {
        Sink s = sink;
        if (s != null) {
            s.log(tag, message);
        }
    }
}
