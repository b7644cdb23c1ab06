// Stand-in for the QQ open SDK's log (com.tencent.open.log), not served by any registry: only the members the app calls.
package com.tencent.open.log;

import android.util.Log;

public final class SLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
