// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    private static String appKey;
    private static int envMode;

    public static void setAppkey(Context context, String key, int mode) {
        appKey = key;
        envMode = mode;
    }
}
