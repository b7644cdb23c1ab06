/* Stand-in: Alipay's MA decoder library (not served): the log registry, under the name the app calls (`a_2.a`). */
package com.alipay.ma;

public final class a_2 {
    public static void a(MaLogger.Sink sink) {
        MaLogger.sink = sink;
    }
}
