// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
// (name as the push client calls it: one of the vendor-channel parsers of a notification's intent)
package com.taobao.agoo;

import android.content.Intent;

public class e {
    /** The payload ("body") the intent carries, or null. */
    public String parseMsgFromIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra("body");
    }
}
