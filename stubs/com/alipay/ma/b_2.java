/* Stand-in: Alipay's MA decoder library (not served): the host bridge the app sets while scanning (`b_2.XS`). */
package com.alipay.ma;

public final class b_2 {
    public interface Host {
        boolean isDebuggable();
    }

    public static volatile Host XS;
}
