// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;

public class BaseNotifyClickActivity extends Activity {

    /** A vendor channel's reader of the push payload in a notification-click intent. */
    public interface INotifyListener {
        String parseMsgFromIntent(Intent intent);

        String getMsgSource();
    }
}
