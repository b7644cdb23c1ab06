// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.accs.utl;

public class ALog {
    private static boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
