// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
// (name as the push client calls it: the activity helper that opens a clicked notification)
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

public abstract class a_2 {

    public abstract void onMessage(Intent intent);

    /** Called from the activity's onCreate with its intent. */
    public void d(Context context, Intent intent) {
        if (intent != null) {
            onMessage(intent);
        }
    }

    public void onNewIntent(Intent intent) {
        if (intent != null) {
            onMessage(intent);
        }
    }
}
