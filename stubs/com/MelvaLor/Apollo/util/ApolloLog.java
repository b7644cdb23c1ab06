// Stand-in for the Apollo SDK's logger (com.MelvaLor.Apollo.util.ApolloLog; Apollo media SDK, not served):
// writes to android.util.Log.
package com.MelvaLor.Apollo.util;

import android.util.Log;

public final class ApolloLog {
    private ApolloLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
