// Stand-in for ANet's log (anet, Alibaba's network SDK, not served): errors go to the Android log with the request's
// sequence number.
package anet.channel.util;

import android.util.Log;

public final class NetworkLog {
    public static void error(String tag, String msg, String seqNo, Throwable e, Object... args) {
        Log.e(tag, "[seq:" + seqNo + "] " + msg, e);
    }
}
